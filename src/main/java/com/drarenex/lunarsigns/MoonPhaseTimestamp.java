/*
 * Pairs a moon phase with its moment, given in epoch milliseconds; both fields are final.
 */
package com.drarenex.lunarsigns;

public class MoonPhaseTimestamp {

    public final MoonPhase Phase;
    /**
     * Epoch milliseconds.
     */
    public final long Time;

    public MoonPhaseTimestamp(MoonPhase phase, long time) {
        this.Phase = phase;
        this.Time = time;
    }
}
