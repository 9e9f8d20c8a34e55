/*
 * Checks TimeUtil.currentTimeZone against the machine's default zone and DelegatingTimeZone's
 * offsets and equality at given instants. Times are compared as formatted text with the zone
 * offset, so a wrong offset shows up in the string.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class TimeUtilTest {

    /**
     * The "Z" pattern letter appends the numeric offset, so each string carries the offset the
     * zone gave at that time.
     */
    private static String format(TimeZone zone, long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm Z");
        format.setTimeZone(zone);
        return format.format(new Date(time));
    }

    @Test
    public void currentTimeZoneIsThisMachines() {
        TimeZone zone = TimeUtil.currentTimeZone();
        // Both the zone id and the wall-clock time formatted now must match the default zone.
        assertEquals(TimeZone.getDefault().getID(), zone.getID());
        long now = System.currentTimeMillis();
        assertEquals(format(TimeZone.getDefault(), now), format(zone, now));
    }

    @Test
    public void delegatesOffsetsAtTheGivenTime() {
        // a half-hour daylight saving and a historical raw offset
        assertEquals("2024-01-01 11:00 +1100",
                format(new DelegatingTimeZone("Australia/Lord_Howe", 0), 1704067200000L));
        assertEquals("2010-06-30 04:00 +0400",
                format(new DelegatingTimeZone("Europe/Moscow", 0), 1277856000000L));
    }

    @Test
    public void equalsComparesZoneAndDaylightAtTimestamp() {
        long winter = 1704067200000L;
        long summer = 1719792000000L;
        DelegatingTimeZone helsinki = new DelegatingTimeZone("Europe/Helsinki", winter);
        // One hour later is still winter, so the daylight state matches and the zones are equal.
        assertTrue(helsinki.equals(new DelegatingTimeZone("Europe/Helsinki", winter + 3600000L)));
        // The summer instant has daylight saving while the winter one does not, so the zones
        // differ even with the same id.
        assertFalse(helsinki.equals(new DelegatingTimeZone("Europe/Helsinki", summer)));
        // A different id makes the zones unequal at the same instant.
        assertFalse(helsinki.equals(new DelegatingTimeZone("Europe/Berlin", winter)));
        assertTrue(new DelegatingTimeZone("Europe/Helsinki", summer).isDaylightAtTimestamp());
    }
}
