package com.drarenex.lunarsigns;

import java.util.Locale;

/**
 * Activity icons of the day page. NONE pads an activities line.
 */
public enum Activities {
    FASTING,
    HAIR_CUTTING,
    HAIR_STYLING,
    HOUSE_CLEANING,
    LAUNDERING,
    NONE,
    PAINTING,
    VENTILATING,
    WATERING_FLOWERS,
    YOGA_FASTING;

    public String getImagePath() {
        return getImagePath(name().toLowerCase(Locale.ROOT));
    }

    /**
     * For example, "chakra_1" gives "icons/activities/chakra_1.svg".
     */
    public static String getImagePath(String name) {
        return "icons/activities/" + name + ".svg";
    }
}
