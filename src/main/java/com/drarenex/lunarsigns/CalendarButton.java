/*
 * Custom view that shows a date as a calendar button, holding a current date clamped at creation
 * to the range 1920-01-01 to 2120-12-31. onDraw centres a cached vector background, drawn at half
 * size while pressed. When the button is not pressed, it adds a 7-by-6 grid of dots for the
 * current month. Callers step the date one day at a time within the range, or set it directly, and
 * each of these redraws the view. Other methods convert the date and the range limits to epoch
 * milliseconds at the start or end of the local day through Calendar.
 */
package com.drarenex.lunarsigns;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.time.Month;
import java.util.Calendar;

public class CalendarButton extends View {
    private int MIN_YEAR = 1920;
    private int MAX_YEAR = 2120;
    /**
     * The fixed inclusive range used by init, addDay, substractDay and the millisecond getters.
     */
    private LocalDate minDate = LocalDate.of(MIN_YEAR, Month.JANUARY, 1);
    private LocalDate maxDate = LocalDate.of(MAX_YEAR, Month.DECEMBER, 31);

    private LocalDate currentDate;
    /**
     * A weak reference lets the drawable be collected; getBackgroundDrawable builds it again when
     * the reference has been cleared.
     */
    private WeakReference<Drawable> cachedDrawable;

    public CalendarButton(Context context) {
        super(context);
        init();
    }

    public CalendarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyCustomSettings(context, attrs);
    }

    public CalendarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        applyCustomSettings(context, attrs);
    }

    private void init() {
        currentDate = LocalDate.now();
        // Clamps today's date into the range, so a device clock outside 1920–2120 starts at the
        // nearest limit.
        if (currentDate.isAfter(maxDate)) {
            currentDate = maxDate;
        }
        if (currentDate.isBefore(minDate)) {
            currentDate = minDate;
        }

        // Clickable views receive press state, and setPressed below redraws on each change.
        setClickable(true);
    }

    private void applyCustomSettings(Context context, AttributeSet attrs) {
        return;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getBackgroundDrawable();
        // Pressed state halves both dimensions of the background.
        float ratio = isPressed() ? 0.5f : 1.0f;
        int wBackground = (int) (drawable.getIntrinsicWidth() * ratio);
        int hBackground = (int) (drawable.getIntrinsicHeight() * ratio);
        drawable.setBounds(0, 0, wBackground, hBackground);

        // Draw background
        canvas.save();

        // Centres the background: a 100 px wide canvas with a 60 px drawable gives x = 20; when
        // pressed (30 px) it gives x = 35.
        int xButton = (canvas.getWidth() - wBackground) / 2;
        int yButton = (canvas.getHeight() - hBackground) / 2;
        canvas.translate(xButton, yButton);

        drawable.draw(canvas);
        canvas.restore();
        // While pressed, only the smaller background is drawn, with no grid.
        if (isPressed()) {
            return;
        }

        // Draw calendar icon
        double hPadding = 0.5 * canvas.getHeight();
        // The dot radius is hPadding / 15. Centres sit 2.5 radii apart, so the seven columns span
        // 6 × 2.5 = 15 radii, exactly hPadding. Subtracting hPadding from the width and halving
        // therefore centres the grid. Example: at 90 px height, hPadding = 45 and the radius = 3.
        double dPadding = hPadding / 15.0;
        double wGrid = canvas.getWidth() - hPadding;
        int xGrid = (int) (wGrid / 2f);
        int yGrid = (int) (hPadding * 0.85);
        canvas.translate(xGrid, yGrid);

        Paint paintPast = new Paint(); paintPast.setColor(Color.GRAY);
        Paint paintDate = new Paint(); paintDate.setColor(Color.WHITE);
        Paint paintToday = new Paint(); paintToday.setColor(Color.RED);

        // getValue() gives Monday = 1 … Sunday = 7, and % 7 maps Sunday to 0, so rows start on
        // Sunday. A month that begins on Wednesday gets 3 grey leading cells. A 31-day month then
        // ends at cell 33, which fits in the 42 cells of six rows.
        int nPadding = getFirstDayOfMonth() % 7;
        int nDateEnd = currentDate.lengthOfMonth() + nPadding - 1;
        // The current day's cell index: the 10th with 3 leading cells is cell 12.
        int nToday = currentDate.getDayOfMonth() + nPadding - 1;

        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 7; x++) {
                int cnt = 7 * y + x;
                boolean inRange = (cnt >= nPadding) && (cnt <= nDateEnd);
                boolean isToday = (cnt == nToday);
                // Cells before the 1st and after the last day are grey, the current day is red,
                // and other days are white.
                Paint paint = inRange ? (isToday ? paintToday : paintDate) : paintPast;

                float xCircle = (float) (dPadding * x * 2.5f);
                float yCircle = (float) (dPadding * y * 2.5f);
                float rCircle = (float) (dPadding);

                canvas.drawCircle(xCircle, yCircle, rCircle, paint);
            }
        }
    }

    /**
     * Returns the cached drawable if it is still alive; otherwise it creates one from the vector
     * resource and caches it, as long as a context is available.
     */
    public Drawable getBackgroundDrawable() {
        Drawable drawable = null;
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }
        Context context = getContext();
        if ((context != null) && (drawable == null)) {
            drawable = Utils.createVectorDrawable(context.getResources(), R.drawable.icon_navi_calendar);
            cachedDrawable = new WeakReference<>(drawable);
        }

        return drawable;
    }

    private int getFirstDayOfMonth() {
        return LocalDate.of(currentDate.getYear(), currentDate.getMonth(), 1)
                .getDayOfWeek()
                .getValue();
    }

    /**
     * Midnight at the start of the current date in the default time zone; Calendar months are
     * 0-based, hence the minus one.
     */
    public long getCurrentDateInMillis() {
        Calendar calendar = Calendar.getInstance();
        setMinTime(calendar);
        calendar.set(Calendar.YEAR, currentDate.getYear());
        calendar.set(Calendar.MONTH, currentDate.getMonthValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, currentDate.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    public LocalDate getCurrentDate() {
        return currentDate;
    }

    public void addDay() {
        // At the upper limit the date stays the same, but the view still redraws.
        if (!isMaxDate()) {
            currentDate = currentDate.plusDays(1);
        }
        invalidate();
    }

    public void substractDay() {
        if (!isMinDate()) {
            currentDate = currentDate.minusDays(1);
        }
        invalidate();
    }

    public void setDate(LocalDate date) {
        if (date != null) {
            this.currentDate = date;
        }
    }

    /**
     * Interprets the millis in the default time zone and keeps only the date part; Calendar's
     * 0-based month becomes LocalDate's 1-based month through the + 1.
     */
    public void setDate(long dateInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        currentDate = LocalDate.of(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        invalidate();
    }

    public void resetDate() {
        currentDate = LocalDate.now();
        invalidate();
    }

    public long getMinDate() {
        Calendar calendar = Calendar.getInstance();
        setMinTime(calendar);
        calendar.set(Calendar.YEAR, minDate.getYear());
        calendar.set(Calendar.MONTH, minDate.getMonthValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, minDate.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    /**
     * Uses the end of the last day (23:59:59.999), so every moment of 2120-12-31 falls within the
     * range.
     */
    public long getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        setMaxTime(calendar);
        calendar.set(Calendar.YEAR, maxDate.getYear());
        calendar.set(Calendar.MONTH, maxDate.getMonthValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, maxDate.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    /**
     * An exact match with the limit; addDay and substractDay rely on it to stop at the edges.
     */
    public boolean isMinDate() {
        return currentDate.isEqual(minDate);
    }

    public boolean isMaxDate() {
        return currentDate.isEqual(maxDate);
    }

    private void setMinTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void setMaxTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }
}
