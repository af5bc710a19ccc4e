/*
 * Pairs a zodiac sign with a moment in epoch milliseconds and formats both as text.
 */
package com.drarenex.lunarsigns;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ZodiacSignTimestamp {

    public final ZodiacSign Sign;
    public final long Time;

    public ZodiacSignTimestamp(ZodiacSign sign, long time) {
        this.Sign = sign;
        this.Time = time;
    }

    @Override
    public String toString() {
        return toString(TimeZone.getTimeZone("UTC"));
    }

    public String toString(TimeZone timeZone) {
        // A new formatter per call; output reads like "LEO, UTC Time: " followed by yyyy-MM-dd
        // HH:mm in the given zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(timeZone);
        return Sign + ", " + timeZone.getID() + " Time: " + sdf.format(Time);
    }
}
