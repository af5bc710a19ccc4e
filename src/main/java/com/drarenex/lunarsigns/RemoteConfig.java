package com.drarenex.lunarsigns;

/**
 * Values Remote Config may change at run time.
 */
public class RemoteConfig {
    /**
     * Page views before an interstitial is shown; 0 turns interstitials off.
     */
    public static long interstitialAdTreshold = 5;
}
