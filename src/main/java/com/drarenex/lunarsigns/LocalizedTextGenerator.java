/*
 * Maps a two-letter language code to the matching TextGenerator subclass, built with the given
 * resources, and falls back to English for any other code.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;

/**
 * Picks the text generator for a language code, English when the code is unknown.
 */
public class LocalizedTextGenerator {
    // The language the resources were loaded in
    public static TextGenerator get(Resources resources) {
        // The code comes from the LANG_CODE string resource, so it follows the resources'
        // configuration, not Locale.getDefault().
        return get(resources, resources.getString(R.string.LANG_CODE));
    }

    public static TextGenerator get(Resources resources, String code) {
        // A null code throws NullPointerException in this switch. "en", as well as any code not
        // listed, reaches the default branch.
        switch (code) {
            case "cs": return new TextGeneratorCs(resources);
            case "de": return new TextGeneratorDe(resources);
            case "es": return new TextGeneratorEs(resources);
            case "fr": return new TextGeneratorFr(resources);
            case "hi": return new TextGeneratorHi(resources);
            case "it": return new TextGeneratorIt(resources);
            case "ja": return new TextGeneratorJa(resources);
            case "ko": return new TextGeneratorKo(resources);
            case "pt": return new TextGeneratorPt(resources);
            case "ru": return new TextGeneratorRu(resources);
            default: return new TextGeneratorEn(resources);
        }
    }
}
