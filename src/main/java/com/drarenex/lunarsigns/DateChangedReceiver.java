package com.drarenex.lunarsigns;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Redraws the widgets when the date, the time or the time zone changes. It has no manifest entry:
 * it is registered at run time on the application context.
 */
public class DateChangedReceiver extends BroadcastReceiver
{
    // The application context holding the receiver. One per process on a device; tests may start
    // a new application in the same process.
    private static Context registeredContext;

    /**
     * Safe to call from any thread and any context, also a receiver's, which cannot register
     * receivers itself.
     */
    public static synchronized void registerReceiver(Context context) {

        Context appContext = context.getApplicationContext();
        if (appContext == registeredContext) {
            return;
        }
        registeredContext = appContext;

        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Only system broadcasts, so API 33+ needs no export flag.
        appContext.registerReceiver(new DateChangedReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        updateWidgets(context);
    }

    /**
     * Redraws every placed widget of both providers on the calling thread.
     */
    public static void updateWidgets(Context context) {

        Context appContext = context.getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
        updateWidgets(appContext, appWidgetManager, new WidgetProviderMoonPhase());
        updateWidgets(appContext, appWidgetManager, new WidgetProviderMoonSign());
    }

    private static void updateWidgets(Context context, AppWidgetManager appWidgetManager, WidgetProvider provider) {

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, provider.getClass()));
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            provider.onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }
}
