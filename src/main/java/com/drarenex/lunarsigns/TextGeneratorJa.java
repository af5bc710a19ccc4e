/*
 * Builds display strings for a date with full-width digits and the 年/月/日 markers, plus a clock
 * time, a moon age and a day-offset header. Only the long date passes through the private digit
 * converter. Time, moon age and the short date keep ASCII digits. Month and weekday index resource
 * arrays 1-based and throw when out of range.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;

public class TextGeneratorJa extends TextGenerator {
    public TextGeneratorJa(Resources r) {
        super(r);
    }

    /**
     * Runs one replace pass for each of the ten digits, swapping every ASCII digit for its
     * full-width counterpart at the same array position. Other characters pass through unchanged,
     * so a leading minus sign stays ASCII. For example, "7" becomes "７".
     */
    private static String toFullWidthNumbers(String numberString) {
        char[] asciiDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        char[] fullWidthDigits = {'０', '１', '２', '３', '４', '５', '６', '７', '８', '９'};
        String result = numberString;
        for (int i = 0; i < 10; i++)
            result = result.replace(asciiDigits[i], fullWidthDigits[i]);
        return result;
    }

    @Override
    public String getCurrentDate(int year, int month, int day) {
        String text = "";
        // The year is written first and converted to full-width digits, then followed by 年.
        text += toFullWidthNumbers(String.valueOf(year)) + "年";
        // The month is the array entry at month - 1 plus 月, and it is not passed through the digit
        // converter.
        text += resources.getStringArray(R.array.tgMonthName)[month - 1] + "月";
        // The day is converted to full-width digits and followed by 日, so day 7 gives "７日".
        text += toFullWidthNumbers(String.valueOf(day)) + "日";
        return text;
    }

    @Override
    public String getTime(int hour, int minutes, boolean isDST, boolean is24) {
        String dst = "";
        if (isDST) {
            dst = " " + resources.getString(R.string.tgTimeDST);
        }
        if (is24) {
            // Unlike the long date, the time keeps ASCII digits. The hour is unpadded and the
            // minutes are padded to two places.
            return hour + ":" + String.format("%02d", minutes) + dst;
        } else {
            String amPmText = "";
            // AM or PM is taken from the original hour. Afterwards 0 becomes 12 and 13–23 become
            // 1–11.
            amPmText += hour > 11 ? resources.getString(R.string.tgTimePM) : resources.getString(R.string.tgTimeAM);
            amPmText += dst;
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
            return hour + ":" + String.format("%02d", minutes) + " " + amPmText;
        }
    }

    @Override
    public String getMoonAge(int moonAge) {
        String text;
        // Values above 1 use tgMoonAgeMany. Zero, 1 and negatives use tgMoonAgeOne.
        if (moonAge > 1) {
            text = resources.getString(R.string.tgMoonAgeMany);
        } else {
            text = resources.getString(R.string.tgMoonAgeOne);
        }

        return String.format(text, moonAge);
    }

    @Override
    public String getCurrentDateShort(int month, int day, int weekday) {
        String text = "";
        text += resources.getStringArray(R.array.tgDayName)[weekday - 1] + " ";
        // Month comes first with a slash, so month 3, day 14 gives "3/14".
        text += String.format("%d/%d", month, day);
        return text;
    }

    @Override
    public String getCurrentDayHeader(int days) {
        String text = "";
        // 0 and ±1 have fixed strings. Any other magnitude uses the many-strings, chosen by sign,
        // and formats the absolute value.
        switch (Math.abs(days)) {
            case 0:
                text = resources.getString(R.string.day_today);
                break;
            case 1:
                text = days > 0 ? resources.getString(R.string.day_tomorrow) : resources.getString(R.string.day_yesterday);
                break;
            default:
                text = days > 0 ? resources.getString(R.string.day_many) : resources.getString(R.string.day_neg_many);
                break;
        }
        text = String.format(text, Math.abs(days));

        return text;
    }
}
