package com.drarenex.lunarsigns;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProviderMoonSign extends WidgetProvider
{
    @Override
    protected Style getCurrentStyle() {
        // This widget uses the MOON_SIGN resource layout.
        return Style.MOON_SIGN;
    }
}
