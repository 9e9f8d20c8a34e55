package com.nokia.em.bts.coreasset.application.sfp;

import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.report.SfpReportWriter;

/**
 * Texts and writer of the SFP reports.
 */
public final class SfpReports {
    private static final String TEMPERATURE_UNIT = "\u00b0C";

    private SfpReports() {
    }

    /**
     * @return the label of a diagnostic value: its name in words, e.g. "Module temperature"
     */
    public static String getDisplayName(DiagnosticValue value) {
        // For example, MODULE_TEMPERATURE becomes "module temperature" and then "Module
        // temperature". An enum name is never empty, so charAt(0) always exists.
        String words = value.name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /**
     * @return the value, a temperature with its unit; "" when there is no value
     */
    public static String formatValue(boolean isTemperature, String value) {
        // A value that is not a temperature gets a null unit, so the value comes back alone.
        return new SfpValueFormatter().format(value, isTemperature ? TEMPERATURE_UNIT : null);
    }

    public static SfpReportWriter createWriter() {
        return new SfpReportWriter();
    }
}
