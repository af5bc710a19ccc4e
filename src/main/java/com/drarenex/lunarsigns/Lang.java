/*
 * Pairs each language code with its native display name; toString() returns that name, so a
 * spinner fed these values shows the native names. The user's choice is kept as the code under
 * "Language" in the "AppInfo" preferences file, the same file that holds the premium flag.
 */
package com.drarenex.lunarsigns;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app languages, in the order the language spinner lists them.
 */
public enum Lang {
    CZECH("cs", "Čeština"),
    GERMAN("de", "Deutsch"),
    ENGLISH("en", "English"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    HINDI("hi", "हिन्दी"),
    ITALIAN("it", "Italiano"),
    JAPANESE("ja", "日本語"),
    KOREAN("ko", "한국어"),
    PORTUGUESE("pt", "Português"),
    RUSSIAN("ru", "Русский");

    private static final String PREFS = "AppInfo";
    private static final String KEY = "Language";

    public final String Code;
    private final String name;

    Lang(String code, String name) {
        this.Code = code;
        this.name = name;
    }

    /**
     * A linear scan over the values. A null or unknown code gives null, which get() treats as "try
     * the next source".
     */
    private static Lang fromCode(String code) {
        for (Lang lang : values()) {
            if (lang.Code.equals(code)) {
                return lang;
            }
        }
        return null;
    }

    // The stored choice, else the device language when the app has it, else English
    public static Lang get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key makes getString return null, and fromCode(null) returns null, so the
        // device language is tried next.
        Lang lang = fromCode(prefs.getString(KEY, null));
        if (lang == null) {
            // Only the language part of the first device locale is compared, so pt-BR matches
            // PORTUGUESE and zh-CN matches nothing.
            lang = fromCode(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        return lang != null ? lang : ENGLISH;
    }

    public static Lang fromPreferences(Context context) {
        return get(context);
    }

    public static void set(Context context, Lang lang) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, lang.Code)
                .apply();
    }

    public Locale getLocale() {
        return Locale.forLanguageTag(Code);
    }

    // The language of the default locale, which LocaleHelper sets to the app language
    public static String getSimplifiedLanguageCode() {
        // For a default locale of de-DE this returns "de", whatever value is stored under KEY.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String toString() {
        return name;
    }
}
