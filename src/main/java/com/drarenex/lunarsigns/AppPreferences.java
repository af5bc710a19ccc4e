/*
 * Stores the app's settings in the private "AppPreferences" SharedPreferences file, one key per
 * setting, each with a static getter and setter that open the file on every call. Setters use
 * apply(), which writes to disk in the background while the next get already sees the new value.
 * Numbers default to 0 and topics to an empty string until something is stored.
 */
package com.drarenex.lunarsigns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: topic order, the day screen's first run and the interstitial counters.
 */
public class AppPreferences {
    private static final String NAME = "AppPreferences";
    private static final String KEY_TOPICS = "Topics";
    private static final String KEY_FIRST_RUN = "IsFirstRun";
    private static final String KEY_PAGE_VIEWS_COUNTER = "PageViewsCounter";
    private static final String KEY_LAST_AD_SEEN_DATE = "LastAdSeenDate";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * "T:NAME,F:NAME" as TopicAdapter writes it; empty until saved.
     */
    public static String getTopics(Context context) {
        return get(context).getString(KEY_TOPICS, "");
    }

    public static void setTopics(Context context, String topics) {
        get(context).edit().putString(KEY_TOPICS, topics).apply();
    }

    /**
     * With clear set, the flag is stored as false after it is read.
     */
    public static boolean getIsFirstRun(Context context, boolean defaultValue, boolean clear) {
        // The value is read before it is cleared, so the first call with clear set returns the
        // stored flag or defaultValue, and each later call returns false.
        boolean value = get(context).getBoolean(KEY_FIRST_RUN, defaultValue);
        if (clear) {
            setIsFirstRun(context, false);
        }
        return value;
    }

    public static void setIsFirstRun(Context context, boolean value) {
        get(context).edit().putBoolean(KEY_FIRST_RUN, value).apply();
    }

    public static int getPageViewCounter(Context context) {
        // With no stored count this is 0, so counting starts at zero on a fresh install.
        return get(context).getInt(KEY_PAGE_VIEWS_COUNTER, 0);
    }

    public static void setKeyPageViewsCounter(Context context, int value) {
        get(context).edit().putInt(KEY_PAGE_VIEWS_COUNTER, value).apply();
    }

    public static int getLastAdSeenDate(Context context) {
        // 0 until a value is stored.
        return get(context).getInt(KEY_LAST_AD_SEEN_DATE, 0);
    }

    public static void setLastAdSeenDate(Context context, int value) {
        get(context).edit().putInt(KEY_LAST_AD_SEEN_DATE, value).apply();
    }
}
