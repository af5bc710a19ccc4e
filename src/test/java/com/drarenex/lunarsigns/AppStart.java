/*
 * Starts the app from its launcher intent. Each activity that the previous one started is started
 * in turn until none is left, so the loop ends on the last screen opened. After each start, run
 * advances the main looper and reports loaded pages to WebView clients. The front view is then a
 * showing dialog or the last activity's window; its visible text is printed and it is drawn into a
 * PNG.
 */
package com.drarenex.lunarsigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's start command, not a test: launches the launcher activity as a device would
 * (launcher intent from the manifest, main looper run, pages reported as loaded), follows the
 * screens it opens, prints the screen in front with its visible text, and saves a PNG of it under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // getNextStartedActivity takes the recorded start off the queue, so each round sees only
        // what the newest screen launched; a screen that starts nothing ends the loop.
        while (intent != null) {
            // Started intents must name their component, because the class is looked up from it.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            run(activity);
            intent = shadowOf(app).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only while showing; a dismissed one can still be the latest dialog
        // without being on screen.
        View front = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Screen in front: " + activity.getClass().getSimpleName()
                + (front == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        StringBuilder text = new StringBuilder();
        collectText(front, text);
        System.out.println(text);
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The bitmap takes the laid-out size of the front view, so the view must have been
            // made visible and measured first.
            Bitmap bitmap = Bitmap.createBitmap(front.getWidth(), front.getHeight(), Bitmap.Config.ARGB_8888);
            front.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** Runs the main looper for a few seconds, telling each WebView's client its page loaded. */
    private static void run(Activity activity) throws InterruptedException {
        // Ten rounds give about one second of real time for background threads and five seconds of
        // looper time for delayed posts. Pages are marked loaded in every round because new
        // WebViews and dialogs can appear in later rounds.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            finishPageLoads(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                finishPageLoads(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void finishPageLoads(View view) {
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String url = web.getLastLoadedUrl();
            // Only a WebView that has a client and was given a URL or data is told its page
            // finished; for data the URL passed may be null.
            if (web.getWebViewClient() != null && (url != null || web.getLastLoadDataWithBaseURL() != null)) {
                web.getWebViewClient().onPageFinished((WebView) view, url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectText(View view, StringBuilder text) throws Exception {
        // A hidden or gone view adds no text, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : null;
            String url = web.getLastLoadedUrl();
            if (html == null && url != null && url.startsWith("file:///android_asset/")) {
                String path = url.substring("file:///android_asset/".length()).replaceAll("#.*", "");
                try (InputStream in = view.getContext().getAssets().open(path)) {
                    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            if (html != null) {
                // Head and style blocks are dropped and every tag becomes a line break. Runs of
                // spaces and tabs shrink to one and blank lines collapse, leaving roughly one line
                // per piece of page text.
                text.append(html.replaceAll("(?s)<(style|head)>.*?</\\1>", "")
                        .replaceAll("<[^>]*>", "\n").replaceAll("[ \\t]+", " ")
                        .replaceAll("\\s*\\n\\s*", "\n").trim()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
