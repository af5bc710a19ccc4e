/*
 * Builds the display strings for dates, clock times, moon ages and day-offset headers. Each method
 * joins its numeric arguments with strings and arrays read through the inherited resources field.
 * No method writes any state, so each call depends only on its arguments and those resources.
 * Month and weekday come in 1-based and index arrays directly, so a value of zero or one past the
 * array's end throws ArrayIndexOutOfBoundsException. The time method also picks a "v " or "ve "
 * prefix from the hour.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;

public class TextGeneratorCs extends TextGenerator {
    public TextGeneratorCs(Resources r) {
        super(r);
    }

    @Override
    public String getCurrentDate(int year, int month, int day) {
        String text = "";
        // Day, a dot and a space come before the month name and the year, with no padding: day 5
        // gives "5. " followed by the name at index month - 1.
        text += day + ". ";
        text += resources.getStringArray(R.array.tgMonthName)[month - 1] + " ";
        text += year;
        return text;
    }

    @Override
    public String getTime(int hour, int minutes, boolean isDST, boolean is24) {
        String dst = "";
        if (isDST) {
            dst = " " + resources.getString(R.string.tgTimeDST);
        }
        // The preposition is "v" or "ve" depending on the hour that follows
        String preposition = "ve ";
        // Hours listed here fall through to "v "; every other hour keeps "ve ". In 24-hour mode
        // hour 9 gives "v 9:05" and hour 14 gives "ve 14:05".
        switch (hour) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                preposition = "v ";
        }
        if (is24) {
            // Only the minutes are zero-padded through %02d; the hour is printed as is.
            return preposition + hour + ":" + String.format("%02d", minutes) + dst;
        } else {
            String amPmText = "";
            // AM or PM is chosen from the original 0–23 hour before it is converted below. So 12
            // yields the PM string while staying 12, and 0 yields AM and then becomes 12.
            amPmText += hour > 11 ? resources.getString(R.string.tgTimePM) : resources.getString(R.string.tgTimeAM);
            amPmText += dst;
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
            // The prefix is worked out again for the 12-hour value, because it can differ from the
            // 24-hour one: 15 becomes 3 and takes "ve ", while 19 becomes 7 and takes "v ".
            preposition = "ve ";
            switch (hour) {
                case 0:
                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    preposition = "v ";
            }
            return preposition + hour + ":" + String.format("%02d", minutes) + " " + amPmText;
        }
    }

    @Override
    public String getMoonAge(int moonAge) {
        String text;
        // There are three cases. Exactly 1 uses tgMoonAgeOne, 2 to 4 use tgMoonAgeFew, and
        // everything else, including 0 and negatives, uses tgMoonAgeMany. The chosen string then
        // serves as the format pattern with moonAge as its argument.
        if (moonAge >= 2 && moonAge <= 4) {
            text = resources.getString(R.string.tgMoonAgeFew);
        } else if (moonAge == 1) {
            text = resources.getString(R.string.tgMoonAgeOne);
        } else {
            text = resources.getString(R.string.tgMoonAgeMany);
        }

        return String.format(text, moonAge);
    }

    @Override
    public String getCurrentDateShort(int month, int day, int weekday) {
        String text = "";
        text += resources.getStringArray(R.array.tgDayName)[weekday - 1] + " ";
        // Day comes before month with a dot and no padding, so day 5 of month 3 gives "5.3".
        text += String.format("%d.%d", day, month);
        return text;
    }

    @Override
    public String getCurrentDayHeader(int days) {
        String text = "";
        // The size of the offset picks the wording and the sign picks direction. Magnitudes 2 to 4
        // get their own few-strings, separate from larger values.
        switch (Math.abs(days)) {
            case 0:
                text = resources.getString(R.string.day_today);
                break;
            case 1:
                text = days > 0 ? resources.getString(R.string.day_tomorrow) : resources.getString(R.string.day_yesterday);
                break;
            case 2:
            case 3:
            case 4:
                text = days > 0 ? resources.getString(R.string.day_few) : resources.getString(R.string.day_neg_few);
                break;
            default:
                text = days > 0 ? resources.getString(R.string.day_many) : resources.getString(R.string.day_neg_many);
                break;
        }
        // The absolute value is the format argument, so -3 prints as 3.
        // Math.abs(Integer.MIN_VALUE) stays negative, so that value reaches the default branch and
        // is printed negative.
        text = String.format(text, Math.abs(days));

        return text;
    }
}
