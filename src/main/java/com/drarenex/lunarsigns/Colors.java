package com.drarenex.lunarsigns;

/**
 * Chakra colours, in the order of the tgColourName array. toString() gives the hex digits of the
 * colour, without the leading '#'.
 */
public enum Colors {
    RED("E53935"),
    ORANGE("FB8C00"),
    YELLOW("FDD835"),
    GREEN("43A047"),
    LIGHT_BLUE("4FC3F7"),
    INDIGO("3949AB"),
    PURPLE("8E24AA");

    private final String hex;

    Colors(String hex) {
        this.hex = hex;
    }

    @Override
    public String toString() {
        return hex;
    }
}
