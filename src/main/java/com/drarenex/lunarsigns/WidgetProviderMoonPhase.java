package com.drarenex.lunarsigns;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProviderMoonPhase extends WidgetProvider
{
    @Override
    protected Style getCurrentStyle() {
        // This widget uses the MOON_PHASE resource layout.
        return Style.MOON_PHASE;
    }
}
