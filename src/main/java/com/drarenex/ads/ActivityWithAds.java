/*
 * Base activity that applies the saved language before the activity is created, restores and
 * stores per-app flags in a private preferences file on each onCreate, and loads a banner ad into
 * a given view unless the user is premium or showAds() is false. Subclasses call
 * initializeAndLoadAd after inflating their layout. The three-argument overload reserves the
 * banner height and, after a short delay, calls the one-argument overload. That overload checks
 * premium and showAds() again before the static loader starts the ads SDK and requests an ad.
 */
package com.drarenex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.drarenex.lunarsigns.Lang;
import com.drarenex.lunarsigns.LocaleHelper;
import com.drarenex.lunarsigns.R;

public class ActivityWithAds extends Activity {
    public static final String[] testDevices = {
            "2A85D65E3F9932ECF32E0F54A4F1C61E",
            "CCC1C59A89B024678548FF71FD240A67",
            "795D5C138907DFF62507FABAAA03B138",
            "399711C8FCC76894A0626F88ACE3D058",
            "91E32E15C8FA34A274D9B855826DDD0A",
            "DC0F3A2F201A174016EF2466CDF2012F",
    };
    public final static String SKU_PREMIUM = "premium";

    private final int POST_DELAY_MS = 250;

    private boolean premium = false;
    private int installedSince = 28;
    private boolean firstRun = true;

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the stored language is applied to the context before any
        // resources are resolved.
        Lang lang = Lang.fromPreferences(base);
        super.attachBaseContext(LocaleHelper.onAttach(base, lang.Code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences appInfo = getSharedPreferences(APP_INFO, MODE_PRIVATE);

        // The defaults are the current field values (false, 28, true), so a first launch keeps
        // those and then stores them.
        premium = appInfo.getBoolean(IS_PREMIUM_KEY, premium);
        installedSince = appInfo.getInt(INSTALLED_SINCE_KEY, installedSince);
        firstRun = appInfo.getBoolean(FIRST_RUN_KEY, firstRun);

        SharedPreferences.Editor editor = appInfo.edit();
        editor.putBoolean(IS_PREMIUM_KEY, premium);
        editor.putInt(INSTALLED_SINCE_KEY, installedSince);
        // Only false is written while the field keeps the value it read, so isFirstRun() is true
        // only for the first activity instance created while the preferences are empty.
        editor.putBoolean(FIRST_RUN_KEY, false);
        // commit() writes synchronously, so the values are stored before a subclass's onCreate
        // continues.
        editor.commit();
    }

    /**
     * Reserves the banner height, then loads the ad after a short delay.
     */
    protected void initializeAndLoadAd(final View adView, final AdSize size, boolean wait) {
        if (isPremium() || !showAds()) {
            hideAds(adView);
            return;
        }

        if ((adView != null) && !isPremium()) {
            ViewGroup.LayoutParams lps = adView.getLayoutParams();
            // Sets the height on the existing layout params so the banner's space is reserved
            // before the ad arrives.
            lps.height = size.getHeightInPixels(this);
        } else {
            return;
        }

        // After POST_DELAY_MS (250 ms), the one-argument overload checks premium and showAds()
        // again, so a purchase made during the delay hides the view instead of loading an ad.
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initializeAndLoadAd(adView);
            }
        }, POST_DELAY_MS);
    }

    protected void initializeAndLoadAd(final View adView) {
        if (isPremium() || !showAds()) {
            hideAds(adView);
            return;
        }

        initializeAndLoadAd(this, adView);
    }

    private static void initializeAndLoadAd(Context context, final View adView) {
        MobileAds.initialize(context);
        // The view must be an AdView, or the cast throws ClassCastException.
        AdView ad = (AdView) adView;
        AdRequest request = new AdRequest.Builder()
                .build();

        ad.loadAd(request);
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * Returns whether the stored value changed: with false stored, setPremium(true) returns true,
     * and a second setPremium(true) returns false.
     */
    public synchronized boolean setPremium(boolean value) {
        this.premium = value;
        SharedPreferences appInfo = getSharedPreferences(APP_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = appInfo.edit();
        boolean old = appInfo.getBoolean(IS_PREMIUM_KEY, false);
        editor.putBoolean(IS_PREMIUM_KEY, value)
            .commit();

        return old != this.premium;
    }

    public int installedSince() {
        return installedSince;
    }

    /**
     * GONE also frees the view's layout space; a null view is ignored.
     */
    protected synchronized void hideAds(View mAdView) {
        if(mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    public boolean isLandscape() {
        // Reads a boolean resource, so the result follows the resource configuration in use rather
        // than a measured size.
        return getResources().getBoolean(R.bool.is_landscape);
    }

    public boolean isPortrait() {
        return !isLandscape();
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public boolean hasPremiumContent() {
        return true;
    }

    public boolean showAds() {
        // Subclasses override this; MainActivity returns false.
        return true;
    }

    private final String APP_INFO = "AppInfo";
    private final String IS_PREMIUM_KEY = "IsPremium";
    private final String INSTALLED_SINCE_KEY = "InstalledSince";
    private final String FIRST_RUN_KEY = "FirstRun";
}
