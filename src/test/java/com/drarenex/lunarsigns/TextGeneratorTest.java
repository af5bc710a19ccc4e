/*
 * Robolectric tests of the text generators each language uses for dates, times, day headers and
 * moon age, plus a walk through the day screen's language picker. Generators come from
 * LocalizedTextGenerator for the application resources, whose locale is English by default or is
 * set per test through @Config qualifiers. The picker test chooses German in the menu's
 * DialogSpinner, then sets the qualifiers itself and recreates the activity to check the German
 * screens.
 */
package com.drarenex.lunarsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextGeneratorTest {
    // The generator of the language the resources are loaded in
    private static TextGenerator tg() {
        // The generator is picked by the locale of the resources; an explicit code can be given
        // instead, as generatorPickedByCode shows.
        return LocalizedTextGenerator.get(res());
    }

    private static Resources res() {
        // The resources are fetched on each call, so they reflect the qualifiers of the running
        // test.
        return RuntimeEnvironment.getApplication().getResources();
    }

    @Test
    public void languageChosenInTheMenuComesBackInTheScreens() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setIsFirstRun(app, false);
        ActivityController<DayInfoActivity> day = Robolectric.buildActivity(DayInfoActivity.class).setup();
        day.get().findViewById(R.id.button_menu).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        DialogSpinner spinner = menu.getContentView().findViewById(R.id.mi_languages);
        // Eleven languages are offered, with English selected under the default qualifiers.
        assertEquals(11, spinner.getAdapter().getCount());
        assertEquals("English", spinner.getSelectedItem().toString());

        // The spinner shows its choices in an AlertDialog; position 1 is Deutsch, and clicking it
        // must store GERMAN, set the AppCompat locales to de and close the menu popup.
        spinner.performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Deutsch", choices.getAdapter().getItem(1).toString());
        choices.performItemClick(null, 1, 1);
        // Idling runs the work posted by the choice before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Lang.GERMAN, Lang.get(app));
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(!menu.isShowing());

        // The device applies the chosen locale; here the host does it
        RuntimeEnvironment.setQualifiers("de");
        // recreate() builds a new activity under the de qualifiers, so its header must read Heute.
        DayInfoActivity recreated = day.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Heute", ((TextView) recreated.findViewById(R.id.current_date_header)).getText().toString());
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", start.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // getSimplifiedLanguageCode takes no context, yet it must return de once the locale is
        // applied.
        assertEquals("de", Lang.getSimplifiedLanguageCode());
    }

    @Test
    public void englishDateHasOrdinalSuffixes() {
        TextGenerator tg = tg();
        assertEquals("1st January 2024", tg.getCurrentDate(2024, 1, 1));
        assertEquals("2nd February 2024", tg.getCurrentDate(2024, 2, 2));
        assertEquals("3rd March 2024", tg.getCurrentDate(2024, 3, 3));
        // 11 takes th, not st, so the suffix depends on the whole number and not just its last
        // digit; 22 takes nd.
        assertEquals("11th November 2024", tg.getCurrentDate(2024, 11, 11));
        assertEquals("22nd December 2024", tg.getCurrentDate(2024, 12, 22));
        // The widget splits the short date on the space
        assertEquals("Sun 12/22", tg.getCurrentDateShort(12, 22, 7));
    }

    @Test
    public void englishTimeIn12And24Hours() {
        TextGenerator tg = tg();
        // Hour 0 shows as 12 AM and hour 12 as 12 PM; the third argument adds DST, and the fourth
        // picks the 24-hour form, where five past midnight reads 0:05.
        assertEquals("12:05 AM", tg.getTime(0, 5, false, false));
        assertEquals("12:00 PM", tg.getTime(12, 0, false, false));
        assertEquals("3:30 PM DST", tg.getTime(15, 30, true, false));
        assertEquals("0:05 DST", tg.getTime(0, 5, true, true));
    }

    @Test
    public void englishDayHeaderAndMoonAge() {
        TextGenerator tg = tg();
        assertEquals("Today", tg.getCurrentDayHeader(0));
        assertEquals("Tomorrow", tg.getCurrentDayHeader(1));
        assertEquals("Yesterday", tg.getCurrentDayHeader(-1));
        // Offsets other than -1, 0 and 1 give a count of days, placed before or after the words by
        // the offset's sign.
        assertEquals("In 3 days", tg.getCurrentDayHeader(3));
        assertEquals("3 days ago", tg.getCurrentDayHeader(-3));
        assertEquals("Moon age: 1 day", tg.getMoonAge(1));
        assertEquals("Moon age: 2 days", tg.getMoonAge(2));
    }

    @Test
    @Config(qualifiers = "cs")
    public void czechFewManyFormsAndPreposition() {
        TextGenerator tg = tg();
        assertTrue(tg instanceof TextGeneratorCs);
        // Czech uses den for 1, dny for 2 to 4 and dní from 5, in both the moon age and the day
        // header.
        assertEquals("Stáří Měsíce: 1 den", tg.getMoonAge(1));
        assertEquals("Stáří Měsíce: 4 dny", tg.getMoonAge(4));
        assertEquals("Stáří Měsíce: 5 dní", tg.getMoonAge(5));
        assertEquals("Za 2 dny", tg.getCurrentDayHeader(2));
        assertEquals("Za 5 dní", tg.getCurrentDayHeader(5));
        assertEquals("Před 2 dny", tg.getCurrentDayHeader(-2));
        // "v" or "ve" by the hour that is read out
        assertEquals("v 5:00", tg.getTime(5, 0, false, true));
        assertEquals("ve 12:30 letního času", tg.getTime(12, 30, true, true));
        // 14:00 in 12-hour form reads 2, which takes ve, while 13:00 reads 1 and takes v, so the
        // hour shown picks the preposition.
        assertEquals("ve 2:00 odp.", tg.getTime(14, 0, false, false));
        assertEquals("v 1:00 odp.", tg.getTime(13, 0, false, false));
        assertEquals("24. prosince 2024", tg.getCurrentDate(2024, 12, 24));
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianFewManyForms() {
        TextGenerator tg = tg();
        assertEquals("Возраст Луны: 1 день", tg.getMoonAge(1));
        assertEquals("Возраст Луны: 3 дня", tg.getMoonAge(3));
        // Only 2 to 4 take the few form, so 22 takes the many form
        assertEquals("Возраст Луны: 22 дней", tg.getMoonAge(22));
        // Future offsets put Через before the count, and past ones put назад after it.
        assertEquals("Через 3 дня", tg.getCurrentDayHeader(3));
        assertEquals("5 дней назад", tg.getCurrentDayHeader(-5));
        // The arguments are month, day and weekday; weekday 1 is Monday here, as 7 gives Sun in
        // English, and Russian writes the day before the month.
        assertEquals("Пн 5.1", tg.getCurrentDateShort(1, 5, 1));
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseDateInFullWidthNumbers() {
        // Every digit comes out full-width, in the year, month and day alike.
        assertEquals("２０２４年１２月５日", tg().getCurrentDate(2024, 12, 5));
    }

    @Test
    public void generatorPickedByCode() {
        Resources res = res();
        // A known code picks its own generator, and an unknown code falls back to English.
        assertTrue(LocalizedTextGenerator.get(res, "ko") instanceof TextGeneratorKo);
        assertTrue(LocalizedTextGenerator.get(res, "xx") instanceof TextGeneratorEn);
    }
}
