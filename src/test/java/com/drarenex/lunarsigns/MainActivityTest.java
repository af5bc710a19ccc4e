/*
 * Launches the start screen from the package's launcher intent under chosen default time zones; in
 * these tests a European zone leads to the consent page and a New York zone leads straight to the
 * welcome page. loadPage advances the main looper two seconds and reports the WebView's page
 * finished, after which the page and button can be checked. Writing FirstRun false to the AppInfo
 * preferences makes the screen go straight on to the day screen. The default zone is restored
 * after each test.
 */
package com.drarenex.lunarsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start screen as the launcher starts it: first run outside and inside Europe, and a later run.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Captured before a test changes the zone, so restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be MainActivity, so the tests start it as a device
        // would.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the looper past the minimum waiting time and reports the page loaded, as a WebView does. */
    private static WebView loadPage(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WebView web = activity.findViewById(R.id.autoopen_webView);
        // The last loaded URL is passed so the client is told about the page it asked for.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void firstRunOutsideEuropeShowsWelcomeThenDayScreen() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        MainActivity activity = launch();
        WebView web = loadPage(activity);
        assertEquals("file:///android_asset/html/welcome.html", shadowOf(web).getLastLoadedUrl());
        Button button = activity.findViewById(R.id.autoopen_button);
        assertEquals(activity.getString(R.string.button_gotit), button.getText().toString());
        assertTrue(button.isEnabled());

        // Got it on the welcome page must start the day screen by its class name.
        button.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DayInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunInEuropeAsksConsentAndAgreeTurnsToWelcome() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        MainActivity activity = launch();
        WebView web = loadPage(activity);
        assertEquals("file:///android_asset/html/consent.html", shadowOf(web).getLastLoadedUrl());
        Button button = activity.findViewById(R.id.autoopen_button);
        assertEquals(activity.getString(R.string.button_agree), button.getText().toString());
        // No consent time is stored before Agree; pressing it stores one and swaps to the welcome
        // page in the same WebView and button.
        assertNull(Consent.getConsentTime(activity));

        button.performClick();
        assertNotNull(Consent.getConsentTime(activity));
        assertEquals("file:///android_asset/html/welcome.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.button_gotit), button.getText().toString());
    }

    @Test
    public void leavingWhileConsentIsLookedUpOpensNothingLater() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // commit writes synchronously, so the activity reads FirstRun false when it is created.
        app.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("FirstRun", false).commit();
        // Only create runs before destroy, so the activity is gone while its consent lookup is
        // still pending.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.destroy();
        Thread.sleep(5500); // past the consent timeout
        shadowOf(Looper.getMainLooper()).idle();
        // After the timeout nothing is started, and the start screen's WebView was never set up.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(controller.get().findViewById(R.id.autoopen_webView));
    }

    @Test
    public void laterRunGoesStraightToDayScreen() {
        // With FirstRun false the day screen is started at once, without any page load.
        app.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("FirstRun", false).commit();
        launch();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DayInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
