/*
 * Routes one named text value to the matching setter of one of four kinds of parsed object: cable,
 * equipment, attribute or histogram. A static initializer fills four maps that are keyed by field
 * name, once, when the class loads. Each public set overload picks the map for its target type and
 * hands it to the private generic set. Most entries call the target's own setters directly. A few
 * call a shared instance of a FieldSetter subclass, whose setField override for that one target
 * type converts the text.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import com.nokia.em.bts.coreasset.application.sfp.parser.Cable;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.Equipment;
import com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget;
import com.nokia.em.bts.coreasset.application.sfp.parser.HistogramTarget;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.diagnostic.DiagnosticEnumSetter;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.diagnostic.DiagnosticStringSetter;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.hardware.BitRateSetter;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.histogram.HistogramEnumSetter;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.link.LinkDelaySetter;

/**
 * Sets one named field of a parsed object from its text. Each kind of object has its own field names; a
 * name that the kind does not have is ignored. A setter class handles one field of one kind, by
 * overriding the one setField method of that kind.
 * <p>
 * Field names: cable: id, name, firstEndpoint, secondEndpoint (the endpoint ids), each CableField and
 * CableField_UNIT. Endpoint: id, name, BIT_RATE (both bit rate limits), each EndpointField and
 * EndpointField_UNIT. Attribute: id, type (the DiagnosticValue), value, unit, timestamp, minimum,
 * maximum, details, firstThreshold ... fourthThreshold and each with Unit appended. Histogram: type.
 */
public abstract class FieldSetter {
	/**
	 * The maps are filled only in the static block and only read after that. A later put for the
	 * same name replaces an earlier one.
	 */
	private static final Map<String, BiConsumer<Cable, String>> CABLE = new HashMap<>();
	private static final Map<String, BiConsumer<Equipment, String>> EQUIPMENT = new HashMap<>();
	private static final Map<String, BiConsumer<FieldTarget, String>> ATTRIBUTE = new HashMap<>();
	private static final Map<String, BiConsumer<HistogramTarget, String>> HISTOGRAM = new HashMap<>();

	static {
		CABLE.put("id", Cable::setId);
		CABLE.put("name", Cable::setName);
		// The text becomes the id of the endpoint object that the cable already holds, not a field
		// of the cable itself.
		CABLE.put("firstEndpoint", (cable, text) -> cable.getFirstEndpoint().setId(text));
		CABLE.put("secondEndpoint", (cable, text) -> cable.getSecondEndpoint().setId(text));
		// One LinkDelaySetter instance serves every cable.
		FieldSetter linkDelay = new LinkDelaySetter();
		for (CableField field : CableField.values()) {
			// Only LINK_CABLE_DELAY goes through the Cable override of LinkDelaySetter; every
			// other constant calls cable.setField. The lambda captures the loop variable of that
			// pass.
			CABLE.put(field.name(), field == CableField.LINK_CABLE_DELAY ? linkDelay::setField
					: (cable, text) -> cable.setField(field, text));
			// The unit key is the constant name plus "_UNIT". For example, "LINK_CABLE_DELAY_UNIT"
			// still goes to cable.setUnit, not to LinkDelaySetter.
			CABLE.put(field.name() + "_UNIT", (cable, text) -> cable.setUnit(field, text));
		}

		EQUIPMENT.put("id", Equipment::setId);
		EQUIPMENT.put("name", Equipment::setName);
		for (EndpointField field : EndpointField.values()) {
			EQUIPMENT.put(field.name(), (equipment, text) -> equipment.setField(field, text));
			EQUIPMENT.put(field.name() + "_UNIT", (equipment, text) -> equipment.setUnit(field, text));
		}
		FieldSetter bitRate = new BitRateSetter();
		// This is put after the loop, so if an EndpointField constant were named BIT_RATE, this
		// entry would replace its entry.
		EQUIPMENT.put("BIT_RATE", bitRate::setField);

		// "type" and "value" go through the FieldTarget overrides of these two subclasses; the
		// other attribute names call FieldTarget directly.
		FieldSetter type = new DiagnosticEnumSetter();
		FieldSetter value = new DiagnosticStringSetter();
		ATTRIBUTE.put("id", FieldTarget::setId);
		ATTRIBUTE.put("type", type::setField);
		ATTRIBUTE.put("value", value::setField);
		ATTRIBUTE.put("unit", FieldTarget::setUnit);
		// The text is turned into a date by DateParser before it is stored.
		ATTRIBUTE.put("timestamp", (attribute, text) -> attribute.setTimestamp(DateParser.parseDate(text)));
		ATTRIBUTE.put("minimum", FieldTarget::setMinimum);
		ATTRIBUTE.put("maximum", FieldTarget::setMaximum);
		ATTRIBUTE.put("details", FieldTarget::setDetails);
		ATTRIBUTE.put("firstThreshold", FieldTarget::setFirstThresholdValue);
		ATTRIBUTE.put("firstThresholdUnit", FieldTarget::setFirstThresholdUnit);
		ATTRIBUTE.put("secondThreshold", FieldTarget::setSecondThresholdValue);
		ATTRIBUTE.put("secondThresholdUnit", FieldTarget::setSecondThresholdUnit);
		ATTRIBUTE.put("thirdThreshold", FieldTarget::setThirdThresholdValue);
		ATTRIBUTE.put("thirdThresholdUnit", FieldTarget::setThirdThresholdUnit);
		ATTRIBUTE.put("fourthThreshold", FieldTarget::setFourthThresholdValue);
		ATTRIBUTE.put("fourthThresholdUnit", FieldTarget::setFourthThresholdUnit);

		FieldSetter histogramType = new HistogramEnumSetter();
		HISTOGRAM.put("type", histogramType::setField);
	}

	public static void set(Cable target, String name, String text) {
		set(CABLE, target, name, text);
	}

	public static void set(Equipment target, String name, String text) {
		set(EQUIPMENT, target, name, text);
	}

	public static void set(FieldTarget target, String name, String text) {
		set(ATTRIBUTE, target, name, text);
	}

	public static void set(HistogramTarget target, String name, String text) {
		set(HISTOGRAM, target, name, text);
	}

	/**
	 * An unknown name gets null from the map and the call does nothing. A null name also finds no
	 * entry here, because no null key is ever put.
	 */
	private static <T> void set(Map<String, BiConsumer<T, String>> setters, T target, String name, String text) {
		BiConsumer<T, String> setter = setters.get(name);
		if (setter != null) {
			setter.accept(target, text);
		}
	}

	/**
	 * These empty defaults let a subclass override just the target type it handles. A method
	 * reference to any other overload runs an empty body.
	 */
	protected void setField(Cable target, String value) {
	}

	protected void setField(Equipment target, String value) {
	}

	protected void setField(FieldTarget target, String value) {
	}

	protected void setField(HistogramTarget target, String value) {
	}
}
