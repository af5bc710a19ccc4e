/*
 * Russian TextGenerator: builds date, clock, moon-age and relative-day strings from string
 * resources, choosing among one, few and many resource forms by the number so the wording agrees
 * with it.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;

public class TextGeneratorRu extends TextGenerator {

    public TextGeneratorRu(Resources resources) {
        super(resources);
    }

    @Override
    public String getCurrentDate(int year, int month, int day) {
        // month is 1-based; the array index is month - 1, so 1 selects the first name.
        return day + " " + resources.getStringArray(R.array.tgMonthName)[month - 1] + " " + year;
    }

    @Override
    public String getTime(int hours, int minutes, boolean isDST, boolean is24H) {

        String timeOfDay;

        String dst = isDST
            ? " " + resources.getString(R.string.tgTimeDST)
            : "";

        if (is24H) {

            return (hours + ":" + String.format("%02d", minutes) + dst);

        } else {

            timeOfDay = (hours > 11 ? resources.getString(R.string.tgTimePM) : resources.getString(R.string.tgTimeAM))
                + dst;
            // Converts to 12-hour form: 0 becomes 12, 13 to 23 lose 12, and 12 stays 12 while
            // already marked PM above; 13:05 gives "1:05" followed by the PM text.
            hours = (hours > 12) ? hours - 12 : (hours == 0) ? 12 : hours;
            return (hours + ":" + String.format("%02d", minutes) + " " + timeOfDay);

        }
    }

    @Override
    public String getMoonAge(int age) {

        String text;

        // Only exactly 1 uses the one form and only exactly 2 to 4 the few form; every other
        // number, including 0 and 21, uses the many form.
        switch (age) {

            case 1:
                text = resources.getString(R.string.tgMoonAgeOne);
                break;

            case 2:
            case 3:
            case 4:
                text = resources.getString(R.string.tgMoonAgeFew);
                break;

            default:
                text = resources.getString(R.string.tgMoonAgeMany);
                break;
        }

        return String.format(text, age);
    }

    @Override
    public String getCurrentDateShort(int month, int day, int weekDay) {
        // weekDay is 1-based, and day comes before month with no padding, so day 5 of month 3
        // prints as "5.3" after the day name.
        return String.format(
                "%s %d.%d", resources.getStringArray(R.array.tgDayName)[weekDay - 1], day, month);
    }

    @Override
    public String getCurrentDayHeader(int day) {

        int dayAbs = Math.abs(day);
        String text;

        switch (dayAbs) {

            case 0:
                text = resources.getString(R.string.day_today);
                break;

            case 1:
                text = (day > 0)
                        ? resources.getString(R.string.day_tomorrow)
                        : resources.getString(R.string.day_yesterday);
                break;

            case 2:
            case 3:
            case 4:
                text = (day > 0)
                        ? resources.getString(R.string.day_few)
                        : resources.getString(R.string.day_neg_few);
                break;

            default:
                text = (day > 0)
                        ? resources.getString(R.string.day_many)
                        : resources.getString(R.string.day_neg_many);
                break;
        }

        // The sign picks past or future wording, while the number shown is always positive: -3
        // picks day_neg_few and prints 3.
        return String.format(text, Math.abs(day));
    }
}
