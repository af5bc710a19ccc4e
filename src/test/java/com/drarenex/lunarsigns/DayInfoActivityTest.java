/*
 * Walks the day screen through Robolectric. Before each test the default zone is set to UTC and
 * the first-run flag is cleared, so day boundaries and dialogs are predictable; the captured zone
 * is restored afterwards. The helpers open the activity for a date extra and wait for the page
 * thread to push new HTML into the WebView. They also feed synthetic touches to the swipe
 * listener, lay out the filter dialog's list at a fixed size and pick calendar days through the
 * calendar's own listener. The tests check page content, navigation, filter persistence, first-run
 * dialogs, help links and the screen's small helper classes.
 */
package com.drarenex.lunarsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The day screen's jobs, each walked from the screen as a user would, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DayInfoActivityTest {
    /**
     * Field initializers run before notFirstRun, so this holds the zone from before the switch to
     * UTC, which restoreZone puts back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notFirstRun() {
        // UTC keeps dates, day counts and the day's phase independent of the machine running the
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Otherwise the welcome dialog opens over the screen and becomes the latest dialog, which
        // would break latestDialog in the other tests.
        AppPreferences.setIsFirstRun(app, false);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private DayInfoActivity open(String isoDate) {
        Intent intent = new Intent(app, DayInfoActivity.class);
        if (isoDate != null) {
            // The date goes as yyyyMMdd digits; with no extra the screen opens on today, as the
            // navigation test shows by the hidden Today button.
            intent.putExtra("ISO_DATE_STRING", isoDate);
        }
        return Robolectric.buildActivity(DayInfoActivity.class, intent).setup().get();
    }

    /** Waits for the page thread and returns the page once it differs from the previous one. */
    private static String page(DayInfoActivity a, String previous) throws InterruptedException {
        WebView web = a.findViewById(R.id.webview);
        // Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper each
        // time so a page posted from the background thread reaches the WebView. Comparing with
        // previous tells a freshly built page from the one already shown.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && !shadowOf(web).getLastLoadDataWithBaseURL().data.equals(previous)) {
                return shadowOf(web).getLastLoadDataWithBaseURL().data;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no new page");
    }

    private static String text(DayInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void swipe(WebView web, int fromX, int toX) {
        View.OnTouchListener swipe = shadowOf(web).getOnTouchListener();
        // Down, move and up fall within 40 ms along an almost flat path, so the detector sees a
        // fast horizontal fling; going from 400 to 100 is a left swipe, which the screen turns
        // into the next day.
        long t = SystemClock.uptimeMillis();
        swipe.onTouch(web, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        swipe.onTouch(web, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 302, 0));
        swipe.onTouch(web, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 304, 0));
    }

    private static RecyclerView layOut(AlertDialog dialog, int height) {
        RecyclerView list = dialog.findViewById(R.id.list);
        // Exact 480 px wide measure and layout make the list create rows, so getChildAt and
        // findViewHolderForAdapterPosition have views to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** Picks a day in a CalendarView as a tap on it would. */
    private static void pick(CalendarView view, int year, int month, int day) {
        // The date-change listener is private inside the view's delegate, so it is read by
        // reflection and called with the picked day; months are zero-based, so 0 is January.
        Object delegate = ReflectionHelpers.getField(view, "mDelegate");
        CalendarView.OnDateChangeListener listener =
                ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(view, year, month, day);
    }

    @Test
    public void pageShowsMoonAndEnabledTopicsInSavedOrder() throws Exception {
        // T: marks a topic shown and F: one hidden, and list order is page order. Body care is not
        // in the saved list, yet it appears after the human body because missing topics are added.
        AppPreferences.setTopics(app, "T:GARDEN,F:HOME,T:HUMAN_BODY");
        DayInfoActivity a = open("20240408");
        String html = page(a, null);
        assertEquals("8th April 2024", text(a, R.id.current_date));
        // The chosen day lies before any run of the test, so the header counts days back.
        assertTrue(text(a, R.id.current_date_header).endsWith("days ago"));
        assertTrue(html.contains("<h1>Monday</h1>"));
        assertTrue(html.contains("icons/moonphases/new_moon.svg"));
        int garden = html.indexOf("<h2>" + a.getString(R.string.tgGarden));
        int body = html.indexOf("<h2>" + a.getString(R.string.tgHumanBody));
        int care = html.indexOf("<h2>" + a.getString(R.string.tgBodyCare));
        assertTrue(garden > 0 && body > garden && care > body);
        assertFalse(html.contains("<h2>" + a.getString(R.string.tgHome)));
        // on the default 320 dp screen the header's buttons leave room for the date and the page
        View root = a.findViewById(android.R.id.content);
        TextView date = a.findViewById(R.id.current_date);
        // The date must fit on one line, and the WebView's parent must take more than half the
        // content height.
        assertTrue(date.getWidth() > 0 && date.getLineCount() == 1);
        assertTrue(((View) a.findViewById(R.id.webview).getParent()).getHeight() > root.getHeight() / 2);
    }

    @Test
    public void navigationBySwipeTodayAndCalendars() throws Exception {
        DayInfoActivity a = open(null);
        String html = page(a, null);
        View today = a.findViewById(R.id.button_today);
        // On today the Today button is invisible rather than gone; it turns visible once another
        // day is shown.
        assertEquals(View.INVISIBLE, today.getVisibility());

        swipe(a.findViewById(R.id.webview), 400, 100);
        html = page(a, html);
        assertEquals(a.getString(R.string.day_tomorrow), text(a, R.id.current_date_header));
        assertEquals(View.VISIBLE, today.getVisibility());

        today.performClick();
        html = page(a, html);
        assertEquals(a.getString(R.string.day_today), text(a, R.id.current_date_header));

        a.findViewById(R.id.button_calendar).performClick();
        AlertDialog dialog = latestDialog();
        pick(dialog.findViewById(R.id.calendarView), 2030, 0, 15);
        // Cancel discards the picked day, so the header still reads today.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(a.getString(R.string.day_today), text(a, R.id.current_date_header));

        a.findViewById(R.id.button_calendar).performClick();
        dialog = latestDialog();
        // The Now button is pressed before the pick; OK must still apply the day picked
        // afterwards.
        dialog.findViewById(R.id.button_calendar_now).performClick();
        pick(dialog.findViewById(R.id.calendarView), 2030, 0, 15);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        page(a, html);
        assertEquals("15th January 2030", text(a, R.id.current_date));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeInlineCalendarChangesTheDay() throws Exception {
        DayInfoActivity a = open(null);
        String html = page(a, null);
        CalendarView calendar = a.findViewById(R.id.calendar);
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_calendar_back).getVisibility());
        pick(calendar, 1999, 11, 31);
        page(a, html);
        assertEquals("31st December 1999", text(a, R.id.current_date));
        a.findViewById(R.id.button_calendar_back).performClick();
        // getDate is epoch milliseconds, and dividing by the 86400000 ms in a day gives the epoch
        // day; that is the local day here because the zone is UTC.
        assertEquals(LocalDate.of(1999, 12, 31), LocalDate.ofEpochDay(calendar.getDate() / 86400000L));
    }

    @Test
    public void filterSavesOnOkAndDropsOnCancel() throws Exception {
        DayInfoActivity a = open(null);
        String html = page(a, null);
        a.findViewById(R.id.button_filter).performClick();
        AlertDialog dialog = latestDialog();
        RecyclerView list = layOut(dialog, 800);
        ((SwitchCompat) list.getChildAt(0).findViewById(R.id.state)).setChecked(false);
        // simpleCallback is the list's drag callback; calling onMove directly moves the row as a
        // drag would.
        a.simpleCallback.onMove(list, list.findViewHolderForAdapterPosition(0),
                list.findViewHolderForAdapterPosition(1));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("T:BODY_CARE,F:HUMAN_BODY,T:CHAKRA,T:HOME,T:GARDEN", AppPreferences.getTopics(app));
        html = page(a, html);
        assertFalse(html.contains("<h2>" + a.getString(R.string.tgHumanBody)));

        a.findViewById(R.id.button_filter).performClick();
        dialog = latestDialog();
        list = layOut(dialog, 800);
        ((SwitchCompat) list.getChildAt(0).findViewById(R.id.state)).setChecked(false);
        // Cancel leaves the preferences as they were, and reopening shows the saved order, so the
        // unsaved switch change left with the dialog.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("T:BODY_CARE,F:HUMAN_BODY,T:CHAKRA,T:HOME,T:GARDEN", AppPreferences.getTopics(app));
        a.findViewById(R.id.button_filter).performClick();
        assertEquals("T:BODY_CARE,F:HUMAN_BODY,T:CHAKRA,T:HOME,T:GARDEN",
                ((RecyclerView) latestDialog().findViewById(R.id.list)).getAdapter().toString());
    }

    @Test
    public void swipingOnAndStraightBackKeepsThatDaysPage() throws Exception {
        DayInfoActivity a = open("20240408");
        page(a, null);
        WebView web = a.findViewById(R.id.webview);
        // Threads alive before the swipes are remembered, so only threads started by the two
        // swipes are joined, up to 5 s each, before the looper delivers their results.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        swipe(web, 400, 100);
        swipe(web, 100, 400);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A swipe to the next day and straight back must leave the first day's page showing,
        // whichever page thread finishes last.
        assertEquals("8th April 2024", text(a, R.id.current_date));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>Monday</h1>"));
    }

    @Test
    public void pageImagesAreFoundInATurkishDeviceLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            String html = page(open("20240420"), null);
            Matcher image = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
            int images = 0;
            for (; image.find(); images++) {
                app.getAssets().open("html/" + image.group(1)).close();
            }
            // More than two images shows that the src pattern found the page's pictures, not just
            // one or two.
            assertTrue(images > 2);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void filterRowsReusedWhileScrollingKeepTheirTopics() {
        AppPreferences.setTopics(app, "T:BODY_CARE,F:HUMAN_BODY,T:CHAKRA,T:HOME,T:GARDEN");
        open(null).findViewById(R.id.button_filter).performClick();
        AlertDialog dialog = latestDialog();
        // A list only 60 px tall shows few rows, so twenty 30 px scrolls recycle row views; saving
        // must still keep each topic's own state and order.
        RecyclerView list = layOut(dialog, 60);
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 30);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("T:BODY_CARE,F:HUMAN_BODY,T:CHAKRA,T:HOME,T:GARDEN", AppPreferences.getTopics(app));
    }

    @Test
    public void helpFromButtonAndMenuAndItsPinLink() {
        DayInfoActivity a = open(null);
        a.findViewById(R.id.button_help).performClick();
        HelpView help = (HelpView) latestDialog().findViewById(R.id.help_view);
        // The help button loads the help page itself, while the menu's home screen item loads it
        // at the #add anchor.
        assertEquals("file:///android_asset/html/help.html", shadowOf(help).getLastLoadedUrl());

        a.findViewById(R.id.button_menu).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.mi_homescreen).performClick();
        help = (HelpView) latestDialog().findViewById(R.id.help_view);
        assertEquals("file:///android_asset/html/help.html#add", shadowOf(help).getLastLoadedUrl());

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // With pinning reported as supported, the client takes the event:onpinwidget link by
        // returning true, and after the looper runs exactly one moon phase widget exists.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        assertTrue(shadowOf(help).getWebViewClient().shouldOverrideUrlLoading(help, "event:onpinwidget"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, WidgetProviderMoonPhase.class)).length);
    }

    @Test
    public void firstRunWelcomeThenQuickGuideThenAds() {
        AppPreferences.setIsFirstRun(app, true);
        DayInfoActivity a = open(null);
        AlertDialog dialog = latestDialog();
        WelcomeView welcome = dialog.findViewById(R.id.welcome_view);
        assertEquals("file:///android_asset/html/welcome.html", shadowOf(welcome).getLastLoadedUrl());
        FrameLayout ads = a.findViewById(R.id.ad_container);
        // No ad is placed while the first-run dialog is open; the ad view appears only after the
        // quick guide is confirmed.
        assertEquals(0, ads.getChildCount());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("file:///android_asset/html/quick_guide.html", shadowOf(welcome).getLastLoadedUrl());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertFalse(AppPreferences.getIsFirstRun(app, true, false));
    }

    @Test
    public void resumeRequestsAReviewFromTheStore() {
        open(null);
        // Opening and resuming the screen must leave a log line recording an in-app review request
        // for this package.
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("requestInAppReview (com.drarenex.lunarsigns)")));
    }

    @Test
    public void topicOrderParsingSkipsBadEntriesAndAddsMissingOnes() {
        // Entries without a known prefix and topic name, such as X, T:NOPE and the empty one, are
        // skipped, and missing topics are appended switched on; save followed by load must
        // round-trip.
        AppPreferences.setTopics(app, "F:HOME,X,T:NOPE,,T:GARDEN");
        TopicAdapter adapter = TopicAdapter.load(app);
        assertEquals("F:HOME,T:GARDEN,T:HUMAN_BODY,T:BODY_CARE,T:CHAKRA", adapter.toString());
        adapter.save();
        assertEquals(adapter.toString(), TopicAdapter.load(app).toString());
    }

    @Test
    public void pageCacheDropsEldest() {
        // With a limit of 2, putting a third key removes the oldest, a.
        LimitedHashMap<String, String> cache = new LimitedHashMap<>(2);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        assertEquals(2, cache.size());
        assertFalse(cache.containsKey("a"));
    }

    @Test
    public void daysStayWithinBounds() {
        LittleCalendar calendar = LittleCalendar.create(null);
        // The last allowed day does not advance, and its millis stay below the maximum.
        calendar.setDate(LocalDate.of(2120, 12, 31));
        calendar.addDay();
        assertEquals(LocalDate.of(2120, 12, 31), calendar.getCurrentDate());
        assertTrue(calendar.getCurrentDateInMillis() < calendar.getMaxDate());
        // Likewise the first allowed day does not go back, and its millis equal the minimum.
        calendar.setDate(LocalDate.of(1920, 1, 1));
        calendar.substractDay();
        assertEquals(LocalDate.of(1920, 1, 1), calendar.getCurrentDate());
        assertEquals(calendar.getMinDate(), calendar.getCurrentDateInMillis());
        // A day far from today gives a nonzero day count.
        assertNotEquals(0, calendar.getDaysFromNow());
    }
}
