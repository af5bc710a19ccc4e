package com.drarenex.lunarsigns;

import java.util.Locale;

/**
 * Constant order follows the lunar cycle from NEW_MOON; ordinal() indexes tgMoonPhases.
 */
public enum MoonPhase {

    /**
     * The arguments are icon drawable and symbol drawable.
     */
    NEW_MOON(R.drawable.wi_phase_new_moon       , R.drawable.ws_phase_new_moon),
    WAXING_CRESCENT(R.drawable.wi_phase_waxing_crescent, R.drawable.ws_phase_waxing_crescent),
    FIRST_QUARTER(R.drawable.wi_phase_first_quarter  , R.drawable.ws_phase_first_quarter),
    WAXING_GIBBOUS(R.drawable.wi_phase_waxing_gibbous , R.drawable.ws_phase_waxing_gibbous),
    FULL_MOON(R.drawable.wi_phase_full_moon      , R.drawable.ws_phase_full_moon),
    WANING_GIBBOUS(R.drawable.wi_phase_waning_gibbous , R.drawable.ws_phase_waning_gibbous),
    LAST_QUARTER(R.drawable.wi_phase_last_quarter   , R.drawable.ws_phase_last_quarter),
    WANING_CRESCENT(R.drawable.wi_phase_waning_crescent, R.drawable.ws_phase_waning_crescent);

    private final int iconResourceID;
    private final int symbolResourceID;

    MoonPhase(int icon, int symbol) {
        iconResourceID = icon;
        symbolResourceID = symbol;
    }

    /**
     * True for the four phases that happen at a moment: new moon, quarters and full moon.
     */
    public boolean isStatic() {
        return ordinal() % 2 == 0;
    }

    public boolean isWaxing() {
        return this == WAXING_CRESCENT || this == FIRST_QUARTER || this == WAXING_GIBBOUS;
    }

    public boolean isWaning() {
        return this == WANING_GIBBOUS || this == LAST_QUARTER || this == WANING_CRESCENT;
    }

    public String getImagePath() {
        // For example, FULL_MOON gives "icons/moonphases/full_moon.svg".
        return "icons/moonphases/" + this.name().toLowerCase(Locale.ROOT) + ".svg";
    }

    public int getIconResourceID() {
        return iconResourceID;
    }

    public int getSymbolResourceID() {
        return symbolResourceID;
    }
}
