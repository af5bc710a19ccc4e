package com.drarenex.lunarsigns;

/**
 * The store this build is for. Premium can be bought only where the app has a billing client.
 */
public enum AppStore {
    GOOGLE,
    SAMSUNG,
    XIAOMI;

    public static AppStore getCurrent() {
        return GOOGLE;
    }

    public boolean isPremiumSupported() {
        return this == GOOGLE;
    }
}
