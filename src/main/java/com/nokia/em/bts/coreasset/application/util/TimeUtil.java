package com.nokia.em.bts.coreasset.application.util;

import java.util.TimeZone;

/**
 * Time zone helpers for the reports.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Returns the time zone of this machine, taken at the current time.
     */
    public static TimeZone currentTimeZone() {
        // Each call returns a new instance.
        return new DelegatingTimeZone();
    }
}
