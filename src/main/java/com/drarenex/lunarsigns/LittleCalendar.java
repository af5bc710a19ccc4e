/*
 * Holds the day screen's date, which starts at today clamped into a fixed 1920–2120 window and
 * moves one day at a time without passing either end. Dates convert to and from epoch milliseconds
 * through Calendar in the default time zone. getIcon draws the date's month as a bitmap: the
 * optional background, then a 6x7 grid of dots coloured by whether each cell falls in the month
 * and whether it is the current day.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.time.LocalDate;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/**
 * The day screen's date, bounded to 1920-01-01 through 2120-12-31 like CalendarButton, and its
 * icon: the calendar background plus a 6x7 dot grid for the month of the date.
 */
public class LittleCalendar {
    private static final int MIN_YEAR = 1920;
    private static final int MAX_YEAR = 2120;
    private final LocalDate minDate = LocalDate.of(MIN_YEAR, Month.JANUARY, 1);
    private final LocalDate maxDate = LocalDate.of(MAX_YEAR, Month.DECEMBER, 31);

    private final Drawable background;
    private LocalDate currentDate;

    private LittleCalendar(Drawable background) {
        this.background = background;
        resetDate();
        // The device clock may put today outside the window, so the starting date is moved to the
        // nearest bound.
        if (currentDate.isAfter(maxDate)) {
            currentDate = maxDate;
        }
        if (currentDate.isBefore(minDate)) {
            currentDate = minDate;
        }
    }

    public static LittleCalendar create(Drawable background) {
        return new LittleCalendar(background);
    }

    /**
     * The icon for a button of px by px pixels.
     */
    public Drawable getIcon(int px) {
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, px, px);
            background.draw(canvas);
        }

        // Same grid as CalendarButton: seven columns of dots spanning half the height.
        double hPadding = 0.5 * px;
        // Dot radius is px/30 and dots sit 2.5 radii apart; for px 120 the radius is 4, the
        // spacing 10, and the translate puts the dot centres from x 30 to 90 and y 51 to 101.
        double dPadding = hPadding / 15.0;
        canvas.translate((int) ((px - hPadding) / 2f), (int) (hPadding * 0.85));

        Paint paintPast = new Paint(); paintPast.setColor(Color.GRAY);
        Paint paintDate = new Paint(); paintDate.setColor(Color.WHITE);
        Paint paintToday = new Paint(); paintToday.setColor(Color.RED);

        // Weeks start on Sunday, so a month starting Wednesday has 3 blank leading cells.
        int nPadding = currentDate.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // Cell indices run 0..41 from the top-left; for a 31-day month starting Wednesday,
        // nPadding is 3, the last day is cell 33 and the 15th is cell 17.
        int nDateEnd = currentDate.lengthOfMonth() + nPadding - 1;
        int nToday = currentDate.getDayOfMonth() + nPadding - 1;

        // Six rows always suffice: at most 6 leading blanks plus 31 days fill 37 of the 42 cells.
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 7; x++) {
                int cnt = 7 * y + x;
                boolean inRange = (cnt >= nPadding) && (cnt <= nDateEnd);
                // Cells before the first or after the last day are gray, the current date red,
                // other days white.
                Paint paint = inRange ? (cnt == nToday ? paintToday : paintDate) : paintPast;
                canvas.drawCircle((float) (dPadding * x * 2.5f), (float) (dPadding * y * 2.5f),
                        (float) dPadding, paint);
            }
        }
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    public long getCurrentDateInMillis() {
        return toMillis(currentDate, 0, 0, 0, 0);
    }

    public LocalDate getCurrentDate() {
        return currentDate;
    }

    /**
     * Whole days from today to the current date: 1 for tomorrow, -1 for yesterday.
     */
    public int getDaysFromNow() {
        // Counts calendar days, so it is 0 all of today and negative for past dates.
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), currentDate);
    }

    public void addDay() {
        if (!currentDate.isEqual(maxDate)) {
            currentDate = currentDate.plusDays(1);
        }
    }

    public void substractDay() {
        if (!currentDate.isEqual(minDate)) {
            currentDate = currentDate.minusDays(1);
        }
    }

    /**
     * Ignores null.
     */
    public void setDate(LocalDate date) {
        if (date != null) {
            currentDate = date;
        }
    }

    public void setDate(long dateInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        // Calendar months are 0-based, hence the +1; the time of day is dropped.
        currentDate = LocalDate.of(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void resetDate() {
        currentDate = LocalDate.now();
    }

    public long getMinDate() {
        return toMillis(minDate, 0, 0, 0, 0);
    }

    public long getMaxDate() {
        // The last millisecond of the final day, so a range check against it includes that whole
        // day.
        return toMillis(maxDate, 23, 59, 59, 999);
    }

    private static long toMillis(LocalDate date, int hour, int minute, int second, int millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth(), hour, minute, second);
        // set(year, ..., second) leaves the milliseconds of getInstance's current time in place,
        // so they are overwritten here.
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }
}
