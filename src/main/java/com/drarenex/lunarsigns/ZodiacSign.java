/*
 * Lists the twelve zodiac signs with an icon drawable, a symbol drawable and one or two colours
 * each, maps a longitude in whole degrees to a sign, and builds an asset path from the sign's
 * name.
 */
package com.drarenex.lunarsigns;

import java.util.Locale;

/**
 * Declaration order starts at AQUARIUS, unlike the longitude bands that start at ARIES, so
 * ordinal() is not the band index.
 */
public enum ZodiacSign {

    /**
     * GEMINI, CANCER, VIRGO and CAPRICORN carry one colour and the other eight carry two, so
     * callers cannot assume a fixed length.
     */
    AQUARIUS(R.drawable.wi_sign_aquarius    , R.drawable.ws_sign_aquarius  , new Colors[] { Colors.LIGHT_BLUE, Colors.INDIGO }),
    PISCES(R.drawable.wi_sign_pisces      , R.drawable.ws_sign_pisces    , new Colors[] { Colors.INDIGO    , Colors.PURPLE }),
    ARIES(R.drawable.wi_sign_aries       , R.drawable.ws_sign_aries     , new Colors[] { Colors.RED       , Colors.PURPLE }),
    TAURUS(R.drawable.wi_sign_taurus      , R.drawable.ws_sign_taurus    , new Colors[] { Colors.RED       , Colors.LIGHT_BLUE }),
    GEMINI(R.drawable.wi_sign_gemini      , R.drawable.ws_sign_gemini    , new Colors[] { Colors.LIGHT_BLUE }),
    CANCER(R.drawable.wi_sign_cancer      , R.drawable.ws_sign_cancer    , new Colors[] { Colors.ORANGE }),
    LEO(R.drawable.wi_sign_leo         , R.drawable.ws_sign_leo       , new Colors[] { Colors.YELLOW    , Colors.GREEN }),
    VIRGO(R.drawable.wi_sign_virgo       , R.drawable.ws_sign_virgo     , new Colors[] { Colors.YELLOW }),
    LIBRA(R.drawable.wi_sign_libra       , R.drawable.ws_sign_libra     , new Colors[] { Colors.ORANGE    , Colors.GREEN }),
    SCORPIO(R.drawable.wi_sign_scorpio     , R.drawable.ws_sign_scorpio   , new Colors[] { Colors.RED       , Colors.ORANGE }),
    SAGITTARIUS(R.drawable.wi_sign_sagittarius , R.drawable.ws_sign_sagittarius, new Colors[] { Colors.YELLOW    , Colors.INDIGO }),
    CAPRICORN(R.drawable.wi_sign_capricorn , R.drawable.ws_sign_capricorn  , new Colors[] { Colors.RED });

    private final int iconResourceID;
    private final int symbolResourceID;
    private final Colors[] colors;

    ZodiacSign(int icon, int symbol, Colors[] colors) {
        iconResourceID = icon;
        symbolResourceID = symbol;
        this.colors = colors;
    }

    public static ZodiacSign fromLongitude(int longitude) {

        ZodiacSign sign;

        // Each sign covers a 30-degree band from ARIES at 0: 245 falls in 240 to 269 and gives
        // SAGITTARIUS. Negative values give ARIES, and 330 or more, including 360 and beyond, give
        // PISCES, since no wrap is applied.
        if (longitude < 30)
            sign = ZodiacSign.ARIES;
        else if (longitude < 60)
            sign = ZodiacSign.TAURUS;
        else if (longitude < 90)
            sign = ZodiacSign.GEMINI;
        else if (longitude < 120)
            sign = ZodiacSign.CANCER;
        else if (longitude < 150)
            sign = ZodiacSign.LEO;
        else if (longitude < 180)
            sign = ZodiacSign.VIRGO;
        else if (longitude < 210)
            sign = ZodiacSign.LIBRA;
        else if (longitude < 240)
            sign = ZodiacSign.SCORPIO;
        else if (longitude < 270)
            sign = ZodiacSign.SAGITTARIUS;
        else if (longitude < 300)
            sign = ZodiacSign.CAPRICORN;
        else if (longitude < 330)
            sign = ZodiacSign.AQUARIUS;
        else
            sign = ZodiacSign.PISCES;

        return sign;
    }

    public String getImagePath() {
        // For example, SAGITTARIUS gives "icons/moonsigns/sagittarius.svg". The root locale
        // keeps the file name the same in every language.
        return "icons/moonsigns/" + this.name().toLowerCase(Locale.ROOT) + ".svg";
    }

    public int getIconResourceID() {
        return iconResourceID;
    }

    public int getSymbolResourceID() {
        return symbolResourceID;
    }

    /**
     * Returns the stored array itself, not a copy, so a change made by a caller is seen by every
     * later caller.
     */
    public Colors[] getColors() {
        return colors;
    }
}
