/*
 * Checks FieldSetter.set, which takes a parsed target object, a field name and a text, and stores
 * the text in a way that depends on the target's kind: diagnostic attribute, equipment, cable or
 * histogram. The tests cover names shared by several kinds, names a kind lacks, enum texts that
 * match no constant, and timestamps that DateParser reads with a numeric zone offset.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.nokia.em.bts.coreasset.application.sfp.parser.Cable;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.Equipment;
import com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget;
import com.nokia.em.bts.coreasset.application.sfp.parser.HistogramKey.HistogramValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.HistogramTarget;

public class FieldSetterTest {

	@Test
	public void settersOfEachKind() {
		FieldTarget attribute = new FieldTarget();
		// The type text is looked up as a DiagnosticValue constant by its exact name.
		FieldSetter.set(attribute, "type", "TRANSCEIVER_RX_OPTICAL_POWER");
		FieldSetter.set(attribute, "value", "-7.1");
		assertEquals(DiagnosticValue.TRANSCEIVER_RX_OPTICAL_POWER, attribute.getDiagnosticValue());
		assertEquals("-7.1", attribute.getValue().getValue());

		Equipment equipment = new Equipment();
		// One BIT_RATE text fills both the lower and the upper limit, while LINK_BIT_RATE stays
		// absent, so names do not map one to one onto EndpointField constants.
		FieldSetter.set(equipment, "BIT_RATE", "10312");
		assertEquals("10312", equipment.getValue(EndpointField.LOWER_BIT_RATE_LIMIT).get());
		assertEquals("10312", equipment.getValue(EndpointField.UPPER_BIT_RATE_LIMIT).get());
		assertFalse(equipment.getValue(EndpointField.LINK_BIT_RATE).isPresent());

		Cable cable = new Cable();
		FieldSetter.set(cable, "LINK_CABLE_DELAY", "12");
		// The _UNIT suffix stores the text as the unit of the LINK_CABLE_DELAY field rather than
		// as a field of its own.
		FieldSetter.set(cable, "LINK_CABLE_DELAY_UNIT", "ns");
		assertEquals("12", cable.getValue(CableField.LINK_CABLE_DELAY).get());
		assertEquals("ns", cable.getUnit(CableField.LINK_CABLE_DELAY).get());
	}

	@Test
	public void dispatchByKindAndName() {
		Cable cable = new Cable();
		Equipment equipment = new Equipment();
		FieldTarget attribute = new FieldTarget();
		// The same name "id" goes to a different member for each kind: the cable's key, the
		// equipment's id and the attribute's id.
		FieldSetter.set(cable, "id", "link-1");
		FieldSetter.set(equipment, "id", "sfp-1");
		FieldSetter.set(attribute, "id", "sfp-1/temperature");
		assertEquals("link-1", cable.getKey());
		assertEquals("sfp-1", equipment.getId());
		assertEquals("sfp-1/temperature", attribute.getId());

		// names a kind does not have, and the null name the blanked attribute names give, change nothing
		FieldSetter.set(equipment, "LINK_TYPE", "optical");
		FieldSetter.set(cable, null, "x");
		FieldSetter.set(attribute, "VENDOR", "Acme");
		// Only the cable's LINK_TYPE and the attribute's value are read back, and both stay empty
		// after the ignored calls.
		assertFalse(cable.getValue(CableField.LINK_TYPE).isPresent());
		assertNull(attribute.getValue().getValue());

		// firstEndpoint gives the cable an endpoint whose id is the given text.
		FieldSetter.set(cable, "firstEndpoint", "sfp-1");
		assertEquals("sfp-1", cable.getFirstEndpoint().getId());
		// firstThreshold sets only the threshold value, and the unit flag stays false.
		FieldSetter.set(attribute, "firstThreshold", "70");
		assertTrue(attribute.hasFirstThresholdValue());
		assertFalse(attribute.hasFirstThresholdUnit());
	}

	@Test
	public void unknownEnumTextsGiveEmpty() {
		FieldTarget attribute = new FieldTarget();
		FieldSetter.set(attribute, "type", "MODULE_TEMPERATURE");
		// The second call replaces the first, and its lowercase text matches no constant, so the
		// type ends as EMPTY rather than keeping the earlier match.
		FieldSetter.set(attribute, "type", "module_temperature");
		assertEquals(DiagnosticValue.EMPTY, attribute.getDiagnosticValue());
		HistogramTarget histogram = new HistogramTarget();
		// Histogram types follow the same rule: the last text matches no constant, so the value is
		// HistogramValue.EMPTY.
		FieldSetter.set(histogram, "type", "TX_POWER");
		FieldSetter.set(histogram, "type", "power");
		assertEquals(HistogramValue.EMPTY, histogram.getValue());
	}

	@Test
	public void timestampsAreReadWithTheirOffset() {
		FieldTarget attribute = new FieldTarget();
		FieldSetter.set(attribute, "timestamp", "2024-05-01T10:00:00+0200");
		// The expected epoch milliseconds are the instant two hours before the written clock time,
		// so the +0200 offset must be applied when parsing.
		assertEquals(1714550400000L, attribute.getValue().getTimestamp().getTime());
		// DateParser returns null rather than throwing when the offset is missing, or when a space
		// takes the place of the T separator.
		assertNull(DateParser.parseDate("2024-05-01T10:00:00"));
		assertNull(DateParser.parseDate("2024-05-01 10:00:00+0200"));
	}
}
