/*
 * Robolectric tests that place the moon phase and moon sign widgets through the shadow
 * AppWidgetManager and read the views it renders. They check the weekday in the app's chosen
 * language, the date, the hidden loading views and which icon and symbol each provider shows. They
 * then check the layout chosen for each widget size, the intent sent on a tap, and a redraw after
 * each date, time or zone broadcast.
 */
package com.drarenex.lunarsigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The two home-screen widgets, driven the way the widget host drives them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    private int place(Class<? extends WidgetProvider> provider) {
        // createWidget inflates widget_m as the widget's view, and the returned id is what
        // getViewFor takes.
        return shadowOf(manager).createWidget(provider, R.layout.widget_m); // runs onUpdate
    }

    private String text(int widget, int id) {
        return ((TextView) shadowOf(manager).getViewFor(widget).findViewById(id)).getText().toString();
    }

    private int image(int widget, int id) {
        ImageView view = shadowOf(manager).getViewFor(widget).findViewById(id);
        // This is the drawable's resource id, which is compared with the ids MoonInfo reports.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetsShowTodayInAppLanguageWithSignAndPhase() {
        // Only the app language is set to German; the resources stay on the default qualifiers.
        Lang.set(app, Lang.GERMAN);
        LocalDate now = LocalDate.now();
        Configuration conf = new Configuration(app.getResources().getConfiguration());
        conf.setLocale(Locale.GERMAN);
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so 0 to 6 indexes tgDayName
        // starting from Monday.
        int weekday = now.getDayOfWeek().getValue() - 1;
        String day = app.createConfigurationContext(conf).getResources().getStringArray(R.array.tgDayName)[weekday];
        // The German name must differ from the default one, or the check below could pass without
        // using the app language.
        assertNotEquals(app.getResources().getStringArray(R.array.tgDayName)[weekday], day);
        MoonInfo info = MoonInfo.getMoonInfo(now.getYear(), now.getDayOfYear());

        int phase = place(WidgetProviderMoonPhase.class), sign = place(WidgetProviderMoonSign.class);
        for (int widget : new int[] {phase, sign}) {
            assertEquals(day, text(widget, R.id.day_of_week));
            // The date reads day.month without padding, such as 5.3 for the fifth of March.
            assertEquals(now.getDayOfMonth() + "." + now.getMonthValue(), text(widget, R.id.date));
            View view = shadowOf(manager).getViewFor(widget);
            assertEquals(View.GONE, view.findViewById(R.id.progressbar).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.splashscreen).getVisibility());
        }
        // The phase widget shows the phase icon with the sign symbol, and the sign widget swaps
        // the two.
        assertEquals(info.CurrentMoonPhase.Phase.getIconResourceID(), image(phase, R.id.icon));
        assertEquals(info.CurrentZodiac.Sign.getSymbolResourceID(), image(phase, R.id.symbol));
        assertEquals(info.CurrentZodiac.Sign.getIconResourceID(), image(sign, R.id.icon));
        assertEquals(info.CurrentMoonPhase.Phase.getSymbolResourceID(), image(sign, R.id.symbol));
    }

    /** The icon's width in the layout that the launcher applies at a widget size in dp. */
    private int iconWidthAt(RemoteViews views, float width, float height) {
        // Applying with a size lets RemoteViews built from several sized layouts pick the one for
        // that size.
        View view = views.apply(app, new FrameLayout(app), null, new SizeF(width, height));
        return view.findViewById(R.id.icon).getLayoutParams().width;
    }

    @Test
    public void launcherPicksSmallMediumOrLargeLayoutBySize() {
        int widget = place(WidgetProviderMoonSign.class);
        // This reads the RemoteViews last sent for the widget from private fields of Robolectric's
        // shadow, because getViewFor gives only an already inflated view.
        Map<Integer, Object> widgets = ReflectionHelpers.getField(shadowOf(manager), "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(widgets.get(widget), "lastRemoteViews");
        // A 300 by 60 dp widget gets an icon width of 24, 150 by 150 gets 48, and 300 by 200 gets
        // 40.
        assertEquals(24, iconWidthAt(views, 300, 60));
        assertEquals(48, iconWidthAt(views, 150, 150));
        assertEquals(40, iconWidthAt(views, 300, 200));
    }

    @Test
    public void tapOpensDayScreenAtThatDate() {
        int widget = place(WidgetProviderMoonSign.class);
        // Clicking the root view fires its pending intent, which Robolectric records as a started
        // activity.
        shadowOf(manager).getViewFor(widget).findViewById(R.id.appwidget).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, DayInfoActivity.class), started.getComponent());
        // The date extra uses the BASIC_ISO_DATE form, yyyyMMdd with no separators.
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), started.getStringExtra("ISO_DATE_STRING"));
    }

    @Test
    public void dateTimeAndZoneChangesRedraw() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Twelve hours behind and fourteen ahead of UTC are always on different dates.
            String[] zones = {"Etc/GMT+12", "Pacific/Kiritimati"};
            // The loop switches zones before each broadcast, to zones[1], then zones[0], then
            // zones[1], so every redraw has a new date to show.
            TimeZone.setDefault(TimeZone.getTimeZone(zones[0]));
            int widget = place(WidgetProviderMoonPhase.class);
            // The receiver must be registered before the broadcasts are sent.
            DateChangedReceiver.registerReceiver(app);
            String[] actions = {Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED};
            for (int i = 0; i < actions.length; i++) {
                String before = text(widget, R.id.date);
                TimeZone.setDefault(TimeZone.getTimeZone(zones[(i + 1) % 2]));
                app.sendBroadcast(new Intent(actions[i]));
                shadowOf(Looper.getMainLooper()).idle();
                LocalDate now = LocalDate.now();
                // Here the date reads month/day; the action name is the assertion message, so a
                // failure names the broadcast.
                assertEquals(actions[i], now.getMonthValue() + "/" + now.getDayOfMonth(), text(widget, R.id.date));
                assertNotEquals(before, text(widget, R.id.date));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
