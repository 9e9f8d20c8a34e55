package com.nokia.em.bts.coreasset.application.sfp;

/**
 * Formats SFP values with their units for the reports.
 */
public class SfpValueFormatter {

    /**
     * @param value the value, may be null
     * @param unit the unit, may be null or empty
     * @return the value and its unit, or "" when there is no value
     */
    public String format(String value, String unit) {
        if (value == null) {
            return "";
        }
        // An empty unit counts as none, which avoids a trailing blank. For example, "42" with "V"
        // gives "42 V".
        if (unit == null || unit.isEmpty()) {
            return value;
        }
        return value + " " + unit;
    }
}
