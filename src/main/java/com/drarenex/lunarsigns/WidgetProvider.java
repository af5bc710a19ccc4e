/*
 * Base for home-screen widgets that show today's short date and moon images, with each subclass
 * choosing the style. onUpdate registers DateChangedReceiver and then refreshes every given widget
 * id through updateAppWidget. That method builds small, medium and large layouts, combines them by
 * size on API level S and newer, fills them with text from a language-specific TextGenerator and
 * images from MoonInfo for today, and attaches a tap that opens DayInfoActivity for that date.
 */
package com.drarenex.lunarsigns;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.Locale;
import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public abstract class WidgetProvider extends AppWidgetProvider
{
    /**
     * Selects which image slot gets the moon phase and which gets the zodiac sign.
     */
    protected enum Style
    {
        MOON_PHASE,
        MOON_SIGN
    }

    /**
     * Subclasses return a fixed style; any value other than MOON_SIGN is drawn as MOON_PHASE.
     */
    protected abstract Style getCurrentStyle();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        DateChangedReceiver.registerReceiver(context);

        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, true);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    protected void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean updateNow) {

        // Construct the RemoteViews object
        RemoteViews viewsS, viewsM, viewsL; // small, medium, large
        RemoteViews views;

        viewsS = new RemoteViews(context.getPackageName(), R.layout.widget_s);
        viewsM = new RemoteViews(context.getPackageName(), R.layout.widget_m);
        viewsL = new RemoteViews(context.getPackageName(), R.layout.widget_l);

        // Below API level S the widget always uses the medium layout.
        views = viewsM; // default sizing

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            final Map<SizeF, RemoteViews> viewMapping = new ArrayMap<>();

            // Keys are widget sizes in dp; the host picks among these layouts by the widget's
            // current size.
            viewMapping.put(new SizeF(100f, 20f), viewsS);
            viewMapping.put(new SizeF(120f, 80f), viewsM);
            viewMapping.put(new SizeF(200f, 80f), viewsL);

            views = RemoteViewsHelper.create(viewMapping);
        }

        // With updateNow the bare layouts are shown first, before the dates and images below are
        // filled in; the final updateAppWidget call runs either way.
        if (updateNow) {
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        LocalDate now = LocalDate.now();
        Lang lang = Lang.get(context);
        // Text comes from resources switched to the locale chosen by Lang rather than the device
        // locale, paired with the generator for that language code.
        TextGenerator tg = LocalizedTextGenerator.get(getLocalizedResources(context, lang.getLocale()), lang.Code);

        Intent launchIntent = new Intent(context, DayInfoActivity.class);
        launchIntent.putExtra("ISO_DATE_STRING", now.format(DateTimeFormatter.BASIC_ISO_DATE));
        // Extras are ignored when pending intents are matched, so setting the data to the intent's
        // own URI, which holds the date, keeps intents for different dates distinct; the widget id
        // as request code separates widgets.
        launchIntent.setData(Uri.parse(launchIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
        // new date.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Moon data for today, looked up by year and day of year (1 to 366).
        MoonInfo moonData = MoonInfo.getMoonInfo(now.getYear(), now.getDayOfYear());

        // hide progressbar
        viewsS.setViewVisibility(R.id.progressbar, View.GONE);
        viewsM.setViewVisibility(R.id.progressbar, View.GONE);
        viewsL.setViewVisibility(R.id.progressbar, View.GONE);
        // hide splashscreen
        viewsS.setViewVisibility(R.id.splashscreen, View.GONE);
        viewsM.setViewVisibility(R.id.splashscreen, View.GONE);
        viewsL.setViewVisibility(R.id.splashscreen, View.GONE);

        // add click handler
        viewsS.setOnClickPendingIntent(R.id.appwidget, pendingIntent);
        viewsM.setOnClickPendingIntent(R.id.appwidget, pendingIntent);
        viewsL.setOnClickPendingIntent(R.id.appwidget, pendingIntent);

        // set date
        String[] shortDate = tg.getCurrentDateShort(
                now.getMonthValue(),
                now.getDayOfMonth(),
                now.getDayOfWeek().getValue())
                .split(" ");

        // The short date must contain a space: index 0 is the text before the first space, the day
        // name, and index 1 the text after it, such as "5.3" from the Russian generator.
        viewsS.setTextViewText(R.id.day_of_week, shortDate[0]);
        viewsM.setTextViewText(R.id.day_of_week, shortDate[0]);
        viewsL.setTextViewText(R.id.day_of_week, shortDate[0]);

        viewsS.setTextViewText(R.id.date, shortDate[1]);
        viewsM.setTextViewText(R.id.date, shortDate[1]);
        viewsL.setTextViewText(R.id.date, shortDate[1]);

        // MOON_SIGN puts the phase symbol in the symbol slot and the sign icon in the icon slot;
        // the other style swaps the roles, using the sign symbol and the phase icon.
        if (getCurrentStyle() == Style.MOON_SIGN) {
            // set resources
            viewsS.setImageViewResource(R.id.symbol, moonData.CurrentMoonPhase.Phase.getSymbolResourceID());
            viewsM.setImageViewResource(R.id.symbol, moonData.CurrentMoonPhase.Phase.getSymbolResourceID());
            viewsL.setImageViewResource(R.id.symbol, moonData.CurrentMoonPhase.Phase.getSymbolResourceID());
            //
            viewsS.setImageViewResource(R.id.icon, moonData.CurrentZodiac.Sign.getIconResourceID());
            viewsM.setImageViewResource(R.id.icon, moonData.CurrentZodiac.Sign.getIconResourceID());
            viewsL.setImageViewResource(R.id.icon, moonData.CurrentZodiac.Sign.getIconResourceID());
        } else { // Style.MOON_PHASE, default to moonphase
            // set resources
            viewsS.setImageViewResource(R.id.symbol, moonData.CurrentZodiac.Sign.getSymbolResourceID());
            viewsM.setImageViewResource(R.id.symbol, moonData.CurrentZodiac.Sign.getSymbolResourceID());
            viewsL.setImageViewResource(R.id.symbol, moonData.CurrentZodiac.Sign.getSymbolResourceID());
            //
            viewsS.setImageViewResource(R.id.icon, moonData.CurrentMoonPhase.Phase.getIconResourceID());
            viewsM.setImageViewResource(R.id.icon, moonData.CurrentMoonPhase.Phase.getIconResourceID());
            viewsL.setImageViewResource(R.id.icon, moonData.CurrentMoonPhase.Phase.getIconResourceID());
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        // Copies the configuration so setting the locale does not change the context's own
        // configuration.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        // createConfigurationContext returns a separate context whose resources resolve strings
        // for desiredLocale.
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

}
