package com.drarenex.lunarsigns;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The user's ad consent, and whether the device's time zone is European, where it is asked.
 */
public class Consent {
    private static final String NAME = "Consent";
    private static final String KEY_CONSENT_TIME = "ConsentTime";
    private static final List<String> OTHER_EUROPEAN_ZONES = Arrays.asList(
            "Atlantic/Azores", "Atlantic/Canary", "Atlantic/Madeira", "Atlantic/Reykjavik",
            "Asia/Nicosia");

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Records now as the moment consent was given.
     */
    public static void giveConsent(Context context) {
        get(context).edit().putLong(KEY_CONSENT_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * When consent was given, in epoch milliseconds; null until it is.
     */
    public static Long getConsentTime(Context context) {
        SharedPreferences preferences = get(context);
        return preferences.contains(KEY_CONSENT_TIME)
                ? preferences.getLong(KEY_CONSENT_TIME, 0)
                : null;
    }

    public static boolean isEUTimezone() {
        String id = TimeZone.getDefault().getID();
        return id.startsWith("Europe/") || OTHER_EUROPEAN_ZONES.contains(id);
    }
}
