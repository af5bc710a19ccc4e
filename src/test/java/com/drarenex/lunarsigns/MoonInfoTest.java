/*
 * Checks MoonInfo's phases, zodiac signs and their moments for single days against published
 * times. The default zone is UTC for each test and is put back afterwards, and some tests switch
 * zones to check local day boundaries. info turns an ISO date into the year and day of year the
 * calculator takes. daysSince and moonAge repeat the day counting the day screen does with
 * MoonInfo's day numbers, so the counts asserted are the ones a user sees.
 */
package com.drarenex.lunarsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MoonInfoTest {

    private static final long DAY = 86400000L;
    /**
     * Set in setZone before each test and restored in restoreZone, so zone changes inside a test
     * do not leak into others.
     */
    private TimeZone savedZone;

    @Before
    public void setZone() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static MoonInfo info(String date) {
        LocalDate d = LocalDate.parse(date);
        // getDayOfYear is 1-based; the first of February, for example, is day 32.
        return MoonInfo.getMoonInfo(d.getYear(), d.getDayOfYear());
    }

    // Within two minutes of a published UTC time.
    private static void assertNear(String instant, long time) {
        // 120000 ms is the two-minute tolerance, and the expected instant string serves as the
        // failure message.
        assertEquals(instant, (double) Instant.parse(instant).toEpochMilli(), time, 120000);
    }

    // Local days from the moment to the date, counted as DayInfoActivity counts them.
    private static long daysSince(String date, long time) {
        LocalDate d = LocalDate.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // The moment is placed in a Calendar in the default zone, so the result counts local days
        // rather than 24-hour spans; a moment earlier on the same local day gives 0.
        return MoonInfo.getDayNumber(d.getYear(), d.getDayOfYear()) - MoonInfo.getDayNumber(cal);
    }

    // The moon age DayInfoActivity shows, 0 for none.
    private static long moonAge(String date) {
        MoonInfo mi = info(date);
        // The next new moon gives 0 only when it falls on this same day; otherwise the count is
        // negative and the last new moon supplies the age, with max keeping the result at 0 or
        // above.
        long age = daysSince(date, mi.NextNewMoon.Time);
        if (age < 0) {
            age = daysSince(date, mi.LastNewMoon.Time);
        }
        return Math.max(age, 0);
    }

    @Test
    public void principalPhasesMatchPublishedTimes() {
        // On a new moon day the current phase is that new moon, and it is also the next new moon
        // because it lies later in the same day; full moon power is off here.
        MoonInfo mi = info("2024-04-08"); // total solar eclipse
        assertEquals(MoonPhase.NEW_MOON, mi.CurrentMoonPhase.Phase);
        assertNear("2024-04-08T18:21:00Z", mi.CurrentMoonPhase.Time);
        assertEquals(mi.CurrentMoonPhase.Time, mi.NextNewMoon.Time);
        assertFalse(mi.hasFullMoonPower());
        assertNear("2017-08-21T18:30:00Z", info("2017-08-21").CurrentMoonPhase.Time);

        mi = info("2024-09-18"); // partial lunar eclipse
        assertEquals(MoonPhase.FULL_MOON, mi.CurrentMoonPhase.Phase);
        assertNear("2024-09-18T02:34:00Z", mi.CurrentMoonPhase.Time);
        assertTrue(mi.hasFullMoonPower());
        assertNear("2018-07-27T20:20:00Z", info("2018-07-27").CurrentMoonPhase.Time);

        // The days between carry the last principal phase.
        mi = info("2024-04-09");
        assertEquals(MoonPhase.WAXING_CRESCENT, mi.CurrentMoonPhase.Phase);
        assertNear("2024-04-08T18:21:00Z", mi.CurrentMoonPhase.Time);
    }

    @Test
    public void ingressIsNextZodiacInsideItsDay() {
        MoonInfo mi = info("2024-04-07");
        assertEquals(ZodiacSign.PISCES, mi.CurrentZodiac.Sign);
        assertEquals(ZodiacSign.ARIES, mi.NextZodiac.Sign);
        assertNear("2024-04-07T11:24:34Z", mi.NextZodiac.Time); // PyEphem
        // The ingress lies inside the day asked for, and the next day's current sign starts at
        // that same moment, within one second.
        assertEquals(0, daysSince("2024-04-07", mi.NextZodiac.Time));

        MoonInfo next = info("2024-04-08");
        assertEquals(ZodiacSign.ARIES, next.CurrentZodiac.Sign);
        assertEquals((double) mi.NextZodiac.Time, next.CurrentZodiac.Time, 1000);
    }

    @Test
    public void ekadashiAndMoonAge() {
        // Both the last new moon and the last full moon lie eleven local days back on their chosen
        // days.
        assertEquals(11, daysSince("2024-04-19", info("2024-04-19").LastNewMoon.Time));
        assertEquals(11, daysSince("2024-09-29", info("2024-09-29").LastFullMoon.Time));
        assertEquals(0, moonAge("2024-04-08")); // none on the new moon day
        assertEquals(1, moonAge("2024-04-09"));
        assertEquals(23, moonAge("2024-05-01"));
        // New moon 2024-12-30 22:27 UTC, across the year end.
        assertNear("2024-12-30T22:27:00Z", info("2024-12-30").CurrentMoonPhase.Time);
        // The age keeps counting across the year end, where the day of year starts again at 1.
        assertEquals(6, moonAge("2025-01-05"));
        assertEquals(11, daysSince("2025-01-10", info("2025-01-10").LastNewMoon.Time));
    }

    @Test
    public void dstDayHasItsPhaseAndIngress() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // 2021-03-28 lasts 23 hours: the Moon enters Libra, then it is full.
        MoonInfo mi = info("2021-03-28");
        assertEquals(ZodiacSign.LIBRA, mi.NextZodiac.Sign);
        assertNear("2021-03-28T05:21:48Z", mi.NextZodiac.Time); // PyEphem
        assertEquals(MoonPhase.FULL_MOON, mi.CurrentMoonPhase.Phase);
        assertNear("2021-03-28T18:48:00Z", mi.CurrentMoonPhase.Time);
        // In Berlin this day is one hour short, yet the full moon still falls on that local day,
        // with gibbous phases on the days before and after.
        assertEquals(0, daysSince("2021-03-28", mi.CurrentMoonPhase.Time));
        assertEquals(MoonPhase.WAXING_GIBBOUS, info("2021-03-27").CurrentMoonPhase.Phase);
        assertEquals(MoonPhase.WANING_GIBBOUS, info("2021-03-29").CurrentMoonPhase.Phase);

        // 02:34 UTC is still the evening before in New York.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // The phase belongs to the local day of its moment, so the zone decides which date shows
        // it.
        assertEquals(MoonPhase.FULL_MOON, info("2024-09-17").CurrentMoonPhase.Phase);
        assertEquals(MoonPhase.WANING_GIBBOUS, info("2024-09-18").CurrentMoonPhase.Phase);
    }

    @Test
    public void dateRangeBoundaries() {
        // At both ends of the supported range every event must bracket the start of the day, and a
        // month between new moons must last between 29.2 and 29.9 days, so events before the first
        // day and after the last one are still found.
        for (String date : new String[] { "1920-01-01", "2120-12-31" }) {
            MoonInfo mi = info(date);
            long start = LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli();
            assertTrue(date, mi.CurrentZodiac.Time < start && start <= mi.NextZodiac.Time);
            assertTrue(date, mi.LastNewMoon.Time < start && start <= mi.NextNewMoon.Time);
            assertTrue(date, mi.LastFullMoon.Time < start);
            long month = mi.NextNewMoon.Time - mi.LastNewMoon.Time;
            assertTrue(date, month > 29.2 * DAY && month < 29.9 * DAY);
        }
        assertNear("1920-01-21T05:26:32Z", info("1920-01-01").NextNewMoon.Time); // PyEphem
    }
}
