/*
 * Lists the filterable topics, each tied to a string resource for its display name, and resolves a
 * topic back from its exact, case-sensitive constant name.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;

public enum Topic {

    HUMAN_BODY(R.string.tgHumanBody),
    BODY_CARE(R.string.tgBodyCare),
    CHAKRA(R.string.tgChakra),
    HOME(R.string.tgHome),
    GARDEN(R.string.tgGarden);

    private int resourceId;

    Topic(final int resourceId) {
        this.resourceId = resourceId;
    }

    public String toString(Resources resources) {
        return resources != null ? resources.getString(resourceId) : "";
    }

    /**
     * Linear scan over the constants; an unknown or null name gives null.
     */
    public static Topic fromName(final String name) {
        for (int i = 0; i < Topic.values().length; i++) {
            if (Topic.values()[i].name().equals(name)) {
                return Topic.values()[i];
            }
        }
        return null;
    }
}
