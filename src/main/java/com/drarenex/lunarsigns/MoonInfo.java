package com.drarenex.lunarsigns;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

/**
 * The Moon on one local day. Apparent longitudes of date follow Meeus, Astronomical Algorithms:
 * the Moon from the main terms of chapter 47, the Sun from chapter 25 (low precision). Moments
 * are found by Newton steps on the mean motions and come out within a few minutes.
 */
public class MoonInfo {

    /** The sign at the day's start, with the moment the Moon entered it. */
    public final ZodiacSignTimestamp CurrentZodiac;
    /** The first ingress after the day's start; it may fall inside the day. */
    public final ZodiacSignTimestamp NextZodiac;
    /** A principal phase within the day with its moment, else the phase between two of them. */
    public final MoonPhaseTimestamp CurrentMoonPhase;
    public final MoonPhaseTimestamp LastNewMoon; // before the day's start
    public final MoonPhaseTimestamp LastFullMoon; // before the day's start
    public final MoonPhaseTimestamp NextNewMoon; // at or after the day's start

    private static final long J2000 = 946728000000L; // 2000-01-01 12:00 UTC
    private static final double DAY = 86400000.0;

    // Meeus table 47.A: multiples of D, M, M', F and the sine coefficient in 1e-6 degrees.
    private static final int[] TERMS = {
            0, 0, 1, 0, 6288774, 2, 0, -1, 0, 1274027, 2, 0, 0, 0, 658314, 0, 0, 2, 0, 213618,
            0, 1, 0, 0, -185116, 0, 0, 0, 2, -114332, 2, 0, -2, 0, 58793, 2, -1, -1, 0, 57066,
            2, 0, 1, 0, 53322, 2, -1, 0, 0, 45758, 0, 1, -1, 0, -40923, 1, 0, 0, 0, -34720,
            0, 1, 1, 0, -30383, 2, 0, 0, -2, 15327, 0, 0, 1, 2, -12528, 0, 0, 1, -2, 10980,
            4, 0, -1, 0, 10675, 0, 0, 3, 0, 10034, 4, 0, -2, 0, 8548, 2, 1, -1, 0, -7888,
            2, 1, 0, 0, -6766, 1, 0, -1, 0, -5163, 1, 1, 0, 0, 4987, 2, -1, 1, 0, 4036,
            2, 0, 2, 0, 3994, 4, 0, 0, 0, 3861, 2, 0, -3, 0, 3665, 0, 1, -2, 0, -2689,
            2, 0, -1, 2, -2602, 2, -1, -2, 0, 2390, 1, 0, 1, 0, -2348, 2, -2, 0, 0, 2236,
            0, 1, 2, 0, -2120, 0, 2, 0, 0, -2069, 2, -2, -1, 0, 2048, 2, 0, 1, -2, -1773,
            2, 0, 0, 2, -1595, 4, -1, -1, 0, 1215, 0, 0, 2, 2, -1110, 3, 0, -1, 0, -892,
            2, 1, 1, 0, -810, 4, -1, -2, 0, 759, 0, 2, -1, 0, -713, 2, 2, -1, 0, -700,
            2, 1, -2, 0, 691, 2, -1, 0, -2, 596, 4, 0, 1, 0, 549, 0, 0, 4, 0, 537,
            4, -1, 0, 0, 520, 1, 0, -2, 0, -487, 2, 1, 0, -2, -399, 0, 0, 2, -2, -381,
            1, 1, 1, 0, 351, 3, 0, -2, 0, -340, 4, 0, -3, 0, 330, 2, -1, 2, 0, 327,
            0, 2, 1, 0, -323, 1, 1, -1, 0, 299, 2, 0, 3, 0, 294 };

    private MoonInfo(double t0, double t1) {
        int sign = (int) (angle(t0, true) / 30) % 12;
        CurrentZodiac = new ZodiacSignTimestamp(ZodiacSign.fromLongitude(sign * 30),
                time(find(t0, sign * 30, true, -1)));
        NextZodiac = new ZodiacSignTimestamp(ZodiacSign.fromLongitude((sign + 1) % 12 * 30),
                time(find(t0, sign * 30 + 30, true, 1)));
        // Quarter of the cycle at the day's start: 0 new to first quarter ... 3 last quarter to new.
        int q = (int) (angle(t0, false) / 90) & 3;
        double next = find(t0, q * 90 + 90, false, 1);
        MoonPhase[] phases = MoonPhase.values();
        CurrentMoonPhase = next < t1
                ? new MoonPhaseTimestamp(phases[(2 * q + 2) % 8], time(next))
                : new MoonPhaseTimestamp(phases[2 * q + 1], time(find(t0, q * 90, false, -1)));
        LastNewMoon = new MoonPhaseTimestamp(MoonPhase.NEW_MOON, time(find(t0, 0, false, -1)));
        LastFullMoon = new MoonPhaseTimestamp(MoonPhase.FULL_MOON, time(find(t0, 180, false, -1)));
        NextNewMoon = new MoonPhaseTimestamp(MoonPhase.NEW_MOON, time(find(t0, 0, false, 1)));
    }

    /**
     * The local day from its first moment to the next day's, so DST days last 23 or 25 hours.
     */
    public static MoonInfo getMoonInfo(int year, int dayOfYear) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate date = LocalDate.ofYearDay(year, dayOfYear);
        return new MoonInfo(days(date.atStartOfDay(zone).toInstant().toEpochMilli()),
                days(date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()));
    }

    public boolean hasFullMoonPower() {
        return CurrentMoonPhase.Phase == MoonPhase.FULL_MOON;
    }

    /**
     * Local days counted from 1970-01-01, so two day numbers can be subtracted.
     */
    public static long getDayNumber(int year, int dayOfYear) {
        return LocalDate.ofYearDay(year, dayOfYear).toEpochDay();
    }

    public static long getDayNumber(Calendar cal) {
        // The calendar's date in its own zone.
        return Instant.ofEpochMilli(cal.getTimeInMillis()).atZone(cal.getTimeZone().toZoneId())
                .toLocalDate().toEpochDay();
    }

    private static double days(long ms) {
        return (ms - J2000) / DAY;
    }

    private static long time(double days) {
        return J2000 + Math.round(days * DAY);
    }

    private static double norm(double deg) {
        return deg - 360 * Math.floor(deg / 360);
    }

    /**
     * The first moment from t (days from J2000) forward (dir 1) or backward (dir -1) when the
     * Moon's longitude (moon) or its elongation from the Sun reaches target degrees.
     */
    private static double find(double t, double target, boolean moon, int dir) {
        double rate = moon ? 13.176 : 12.191; // mean motions, degrees per day
        double d = dir * norm(dir * (target - angle(t, moon)));
        for (int i = 0; i < 30 && Math.abs(d) > 1e-5; i++) {
            t += d / rate;
            d = norm(target - angle(t, moon) + 180) - 180;
        }
        return t;
    }

    /**
     * The Moon's apparent longitude, or its elongation from the Sun, in degrees at t days from
     * J2000 in UT. TT is taken as UT + 64 s + 50 s per century.
     */
    private static double angle(double t, boolean moon) {
        double T = (t + (64 + t / 730.5) / 86400) / 36525;
        double nutation = -0.00478 * sin(125.04452 - 1934.136261 * T);
        double M = 357.52911 + 35999.05029 * T;
        double Lm = 218.3164477 + 481267.88123421 * T - 0.0015786 * T * T;
        double D = 297.8501921 + 445267.1114034 * T - 0.0018819 * T * T;
        double Mm = 134.9633964 + 477198.8675055 * T + 0.0087414 * T * T;
        double F = 93.2720950 + 483202.0175233 * T - 0.0036539 * T * T;
        double E = 1 - 0.002516 * T;
        double sum = 3958 * sin(119.75 + 131.849 * T) + 1962 * sin(Lm - F)
                + 318 * sin(53.09 + 479264.290 * T);
        for (int i = 0; i < TERMS.length; i += 5) {
            int m = TERMS[i + 1];
            sum += TERMS[i + 4] * (m == 0 ? 1 : m * m == 1 ? E : E * E)
                    * sin(TERMS[i] * D + m * M + TERMS[i + 2] * Mm + TERMS[i + 3] * F);
        }
        double lon = Lm + sum / 1e6 + nutation;
        if (moon) {
            return norm(lon);
        }
        double sun = 280.46646 + 36000.76983 * T - 0.00569 + nutation
                + (1.914602 - 0.004817 * T) * sin(M) + (0.019993 - 0.000101 * T) * sin(2 * M)
                + 0.000289 * sin(3 * M);
        return norm(lon - sun);
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }
}
