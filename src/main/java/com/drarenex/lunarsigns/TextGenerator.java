package com.drarenex.lunarsigns;

import android.content.res.Resources;

/**
 * Formats dates, times and counts in one language, from that language's resources.
 */
public abstract class TextGenerator {
    protected Resources resources;

    public TextGenerator(Resources resources) {
        this.resources = resources;
    }

    public abstract String getCurrentDate(int year, int month, int day);

    public abstract String getTime(int hour, int minutes, boolean isDST, boolean is24);

    public abstract String getMoonAge(int moonAge);

    // weekday is 1 (Monday) to 7; the day name and the date are separated by a space
    public abstract String getCurrentDateShort(int month, int day, int weekday);

    // days from today: 0 today, positive in the future, negative in the past
    public abstract String getCurrentDayHeader(int days);
}
