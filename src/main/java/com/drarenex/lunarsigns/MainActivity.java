/*
 * Launcher activity that decides between a consent page, a welcome page, or going straight to
 * DayInfoActivity. onCreate shows the welcome path at once for premium users, when the base class
 * disables ads, when consent time is already recorded, or when the timezone check fails. Otherwise
 * it shows a loading layout, starts a 5-second timer thread and requests consent status. Whichever
 * of the timer and the callback first swaps canBeInterrupted from true to false opens the page.
 * showDialog loads a localized HTML asset into a WebView and enables the button once both a
 * one-second minimum and the document load have completed. On the consent page, the button records
 * consent and switches to the welcome page; on the welcome page, it opens DayInfoActivity.
 */
package com.drarenex.lunarsigns;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drarenex.ads.ActivityWithAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends ActivityWithAds {
    private enum DialogContent { CONSENT, WELCOME }
    @Override
    public boolean showAds() { return false; }

    private static final String ROOT_DIR = "html/";
    /**
     * Minimum time in milliseconds that the progress bar stays visible, even if the page loads
     * sooner.
     */
    private static final int MIN_WAITING_TIME = 1000;
    /**
     * Milliseconds to wait for the consent status before falling back to the welcome page.
     */
    private static final int CONSTENT_TIMEOUT = 5000;
    private AdView mAdView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private DialogContent currentContent;
    private Button mButton;

    /**
     * hideProgressBar reveals the page only when both flags are true, so whichever event happens
     * second does the reveal.
     */
    private Boolean minTimePassed = false;
    private Boolean documentLoaded = false;
    /**
     * Whichever of the timer, a consent callback or onDestroy first swaps this from true to false
     * decides the outcome; the others then do nothing.
     */
    private final AtomicBoolean canBeInterrupted = new AtomicBoolean(true);
    private Thread consentTimer;

    private void showDialog(DialogContent content) {
        currentContent = content;
        if (currentContent == DialogContent.WELCOME) {
            // Apart from the first run, the welcome path skips the page and opens DayInfoActivity
            // directly.
            if (!isFirstRun()) {
                DayInfoActivity.start(this);
                return;
            } else {
                // On the first run, consent is recorded automatically when the welcome page is
                // chosen.
                Consent.giveConsent(this);
            }
        }

        setContentView(R.layout.main_activity);

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Only a display wider than it is tall gets side margins: 1920×1080 gives (1920 − 1080) /
        // 4 = 210 px on each side, while portrait gives a negative value and no margins.
        int padding_in_px = (size.x - size.y)/4;
        if(padding_in_px > 0) {
            ViewGroup mainLayout = findViewById(R.id.dialogView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            params.leftMargin = padding_in_px;
            params.rightMargin = padding_in_px;
        }

        mAdView = findViewById(R.id.adView);
        if (mAdView != null) {
            if (showAds()) {
                // The consent page would keep the banner's space (INVISIBLE) until the user
                // agrees.
                mAdView.setVisibility(currentContent == DialogContent.WELCOME ? View.VISIBLE : View.INVISIBLE);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }
        mProgressBar = findViewById(R.id.autoopen_progressbar);
        mWebView = findViewById(R.id.autoopen_webView);
        mWebView.setVisibility(View.INVISIBLE);
        mButton = findViewById(R.id.autoopen_button);
        // Stays disabled until hideProgressBar runs, so the user cannot press the button before
        // the page is shown.
        mButton.setEnabled(false);
        mButton.setText((currentContent == DialogContent.WELCOME) ? R.string.button_gotit : R.string.button_agree);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (currentContent == DialogContent.WELCOME) {
                    DayInfoActivity.start(v.getContext());
                } else {
                    // Switches to the welcome page in place: the same WebView and client reload,
                    // and the progress bar does not appear again.
                    Consent.giveConsent(getBaseContext());

                    if ((mAdView != null) && showAds()) { mAdView.setVisibility(View.VISIBLE); }
                    currentContent = DialogContent.WELCOME;
                    mButton.setText(R.string.button_gotit);
                    loadDocument("welcome.html");
                }
            }
        });
        // Posting defers WebView setup to a later turn of the UI loop, after this method has
        // returned.
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                initWebView((currentContent == DialogContent.WELCOME) ? "welcome.html" : "consent.html");
            }
        });
        // Marks the minimum wait as over; the page is revealed here only if the document has
        // already loaded.
        mProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                minTimePassed = true;
                hideProgressBar();
            }
        }, MIN_WAITING_TIME);
    }

    private void loadDocument(String doc) {
        if (mWebView == null) { return; }

        String lang = Lang.getSimplifiedLanguageCode();
        String localizedDoc = ROOT_DIR + lang + "/" + doc;
        // Prefers a per-language copy, such as html/de/welcome.html for the code de, and otherwise
        // uses html/welcome.html.
        if (!assetExists(localizedDoc)) { localizedDoc = ROOT_DIR + doc; }
        mWebView.loadUrl("file:///android_asset/" + localizedDoc);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class decides here, not this activity's own showAds()
        if (isPremium() || !super.showAds() || (Consent.getConsentTime(this) != null)) {
            showDialog(DialogContent.WELCOME);
            return;
        }

        if (!Consent.isEUTimezone()) {
            showDialog(DialogContent.WELCOME);
            return;
        } else {
            // The loading layout stays on screen until the timer or a consent callback calls
            // showDialog.
            setContentView(R.layout.main_loading);
        }

        // Check whether the user's country is EEA or UNKNOWN
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        final String[] publisherIds = {"pub-0000000000000000"};
        final Thread timer = new Thread(new Runnable() {
            @Override
            public void run() {
                canBeInterrupted.set(true);
                // An interrupt during the sleep ends the thread silently; the consent callbacks
                // and onDestroy cancel the timer this way.
                try { Thread.sleep(CONSTENT_TIMEOUT); } catch (InterruptedException e) { return; }

                // Cleared before posting, so a late consent callback cannot open a second dialog;
                // if the callback or onDestroy cleared it first, the timer shows nothing.
                if (!canBeInterrupted.compareAndSet(true, false)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(DialogContent.WELCOME);
                    }
                });
            }
        });

        timer.start();
        consentTimer = timer;
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Context context = getBaseContext();
                // Without a context the status cannot be read, so the timer is left to show the
                // welcome page.
                if(context == null) return;

                // Acts only if the timer is still running and this callback wins the flag;
                // otherwise the timer has already shown the welcome page.
                if (timer.isAlive() && canBeInterrupted.compareAndSet(true, false)) {
                    timer.interrupt();
                    // Users located in the EEA, or at an unknown location, get the consent page;
                    // everyone else gets the welcome page.
                    if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                        showDialog(DialogContent.CONSENT);
                    } else {
                        showDialog(DialogContent.WELCOME);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed update also falls back to the welcome page, under the same race rule as
                // a success.
                if (timer.isAlive() && canBeInterrupted.compareAndSet(true, false)) {
                    timer.interrupt();
                    showDialog(DialogContent.WELCOME);
                }
            }
        });
    }

    private void initWebView(String doc) {
        // This local variable finds the same view by id that showDialog already stored in the
        // mWebView field.
        WebView mWebView = findViewById(R.id.autoopen_webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Skips the cache so each load reads the asset again.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        CustomWebViewClient client = new CustomWebViewClient();
        client.setEventsListener(new CustomWebViewClient.OnEventsListener() {
            @Override
            public void OnDocumentLoaded() {
                // Marks the document as loaded; the page is revealed only if the minimum wait has
                // also passed.
                documentLoaded = true;
                hideProgressBar();
            }

            @Override
            public void OnEvent(final String event) {
            }
        });
        mWebView.setWebViewClient(client);
        loadDocument(doc);

        if ((mAdView != null) && showAds()) {
            initializeAndLoadAd(mAdView, AdSize.SMART_BANNER, true);
        }
    }

    /**
     * Checks whether an asset exists by opening it: a missing file throws IOException and returns
     * false, and any opened stream is closed in finally.
     */
    private boolean assetExists(String doc) {
        AssetManager assetManager = getResources().getAssets();

        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(doc);
            return inputStream != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try { if (inputStream != null) inputStream.close(); } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * Called both after the minimum wait and after the document loads; the visibility check
     * ensures the reveal happens only once.
     */
    synchronized private void hideProgressBar() {
        if (!minTimePassed) return;
        if (!documentLoaded) return;
        if (mProgressBar.getVisibility() != View.VISIBLE) return;

        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mButton.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) { mAdView.resume(); }
    }

    @Override
    public void onPause() {
        if (mAdView != null) { mAdView.pause(); }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Neither the consent timer nor a late consent callback may open a page after this.
        canBeInterrupted.set(false);
        // Wakes a sleeping timer, which then returns without showing anything.
        if (consentTimer != null) { consentTimer.interrupt(); }
        if (mAdView != null) { mAdView.destroy(); }
        if (mWebView != null) { mWebView.destroy(); }
        super.onDestroy();
    }

    /**
     * Asks the launcher to pin this app's widget. It returns false before Android O, when pinning
     * is unsupported, or when the request throws IllegalStateException; otherwise it returns the
     * manager's result.
     */
    private boolean requestPinAppWidget() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { return false; }

        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);

        ComponentName myProvider = new ComponentName(this, WidgetProvider.class);
        if (!appWidgetManager.isRequestPinAppWidgetSupported()) { return false; }

        boolean success = false;
        try {
            success = appWidgetManager.requestPinAppWidget(myProvider, null, null);
        } catch (IllegalStateException e) {
        }

        return success;
    }
}
