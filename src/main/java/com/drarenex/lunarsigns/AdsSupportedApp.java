package com.drarenex.lunarsigns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium flag, kept where ActivityWithAds keeps it so both screens agree.
 */
public class AdsSupportedApp {
    private static final String APP_INFO = "AppInfo";
    private static final String IS_PREMIUM_KEY = "IsPremium";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
    }

    public static boolean isPremium(Context context) {
        return get(context).getBoolean(IS_PREMIUM_KEY, false);
    }

    /**
     * Returns true only when the stored flag differed from the new value.
     */
    public static synchronized boolean setPremium(Context context, boolean value) {
        SharedPreferences appInfo = get(context);
        boolean old = appInfo.getBoolean(IS_PREMIUM_KEY, false);
        appInfo.edit().putBoolean(IS_PREMIUM_KEY, value).commit();
        return old != value;
    }
}
