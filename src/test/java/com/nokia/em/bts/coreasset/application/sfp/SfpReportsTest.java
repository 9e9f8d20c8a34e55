/*
 * Tests the value formatting and display names used in SFP reports. A value is joined to its unit
 * with a space, a missing value gives an empty string, and enum constants map to sentence-case
 * labels.
 */
package com.nokia.em.bts.coreasset.application.sfp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;

public class SfpReportsTest {

	@Test
	public void valuesWithUnits() {
		SfpValueFormatter formatter = new SfpContext();
		assertEquals("-2.5 dBm", formatter.format("-2.5", "dBm"));
		assertEquals("-2.5", formatter.format("-2.5", null));
		assertEquals("-2.5", formatter.format("-2.5", ""));
		// A null value yields an empty string even when a unit is given.
		assertEquals("", formatter.format(null, "dBm"));
	}

	@Test
	public void temperaturesGetTheirUnit() {
		// The boolean selects the temperature unit. Without it, the value is returned bare.
		assertEquals("41 \u00b0C", SfpReports.formatValue(true, "41"));
		assertEquals("3.3", SfpReports.formatValue(false, "3.3"));
		assertEquals("", SfpReports.formatValue(true, null));
	}

	@Test
	public void displayNames() {
		assertEquals("Module temperature", SfpReports.getDisplayName(DiagnosticValue.MODULE_TEMPERATURE));
		assertEquals("Transceiver rx optical power", SfpReports.getDisplayName(DiagnosticValue.TRANSCEIVER_RX_OPTICAL_POWER));
	}
}
