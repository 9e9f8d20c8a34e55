/*
 * Collects one diagnostic attribute during parsing: its kind, its measured value with unit and
 * timestamp, its limits, details, histogram keys and four thresholds. The measured value and the
 * thresholds are created once and changed in place, so their getters never return null. Each
 * threshold keeps two flags, set by its value and unit setters, which record which parts the
 * parsed data supplied.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A diagnostic attribute while it is being parsed. It remembers which thresholds the parsed data gave, so
 * that an update copies only those.
 */
public class FieldTarget implements Attribute {
	private String id = "";
	/**
	 * Stays EMPTY until setValue(DiagnosticValue) names a kind. Equipment.addAttribute keys its
	 * map by this kind, so attributes left EMPTY replace one another there.
	 */
	private DiagnosticValue diagnosticValue = DiagnosticValue.EMPTY;
	private final MeasuredValue value = new MeasuredValue();
	private String minimum;
	private String maximum;
	private String details;
	private final List<HistogramKey> histogramKeys = new ArrayList<HistogramKey>();
	/**
	 * Slots 0 to 3 hold the first to fourth threshold, and the two flag arrays below use the same
	 * index.
	 */
	private final MeasuredValue[] thresholds = { new MeasuredValue(), new MeasuredValue(), new MeasuredValue(),
			new MeasuredValue() };
	/**
	 * A flag turns true on the first set, and nothing here clears it. It records that the data
	 * gave that part, even when the text given was null.
	 */
	private final boolean[] thresholdValues = new boolean[4];
	private final boolean[] thresholdUnits = new boolean[4];

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public DiagnosticValue getDiagnosticValue() {
		return diagnosticValue;
	}

	/**
	 * Two overloads share this name: a DiagnosticValue sets the kind and a String sets the
	 * measured text. A bare null argument does not compile because it matches both.
	 */
	public void setValue(DiagnosticValue diagnosticValue) {
		this.diagnosticValue = diagnosticValue;
	}

	@Override
	public MeasuredValue getValue() {
		return value;
	}

	public void setValue(String text) {
		value.setValue(text);
	}

	/**
	 * Reads the unit of the measured value, the same one that setUnit writes.
	 */
	@Override
	public String getUnit() {
		return value.getUnit();
	}

	public void setUnit(String unit) {
		value.setUnit(unit);
	}

	public void setTimestamp(Date timestamp) {
		value.setTimestamp(timestamp);
	}

	@Override
	public String getMinimum() {
		return minimum;
	}

	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}

	@Override
	public String getMaximum() {
		return maximum;
	}

	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public List<HistogramKey> getHistogramKeys() {
		return histogramKeys;
	}

	public void addHistogramKey(HistogramKey key) {
		histogramKeys.add(key);
	}

	public void clearHistogramKeys() {
		histogramKeys.clear();
	}

	private void setThresholdValue(int index, String text) {
		thresholds[index].setValue(text);
		thresholdValues[index] = true;
	}

	private void setThresholdUnit(int index, String unit) {
		thresholds[index].setUnit(unit);
		thresholdUnits[index] = true;
	}

	/**
	 * Returns the live object, so changing it directly leaves the has-flags as they were.
	 */
	public MeasuredValue getFirstThreshold() {
		return thresholds[0];
	}

	public boolean hasFirstThresholdValue() {
		return thresholdValues[0];
	}

	public boolean hasFirstThresholdUnit() {
		return thresholdUnits[0];
	}

	public void setFirstThresholdValue(String text) {
		setThresholdValue(0, text);
	}

	public void setFirstThresholdUnit(String unit) {
		setThresholdUnit(0, unit);
	}

	public MeasuredValue getSecondThreshold() {
		return thresholds[1];
	}

	public boolean hasSecondThresholdValue() {
		return thresholdValues[1];
	}

	public boolean hasSecondThresholdUnit() {
		return thresholdUnits[1];
	}

	public void setSecondThresholdValue(String text) {
		setThresholdValue(1, text);
	}

	public void setSecondThresholdUnit(String unit) {
		setThresholdUnit(1, unit);
	}

	public MeasuredValue getThirdThreshold() {
		return thresholds[2];
	}

	public boolean hasThirdThresholdValue() {
		return thresholdValues[2];
	}

	public boolean hasThirdThresholdUnit() {
		return thresholdUnits[2];
	}

	public void setThirdThresholdValue(String text) {
		setThresholdValue(2, text);
	}

	public void setThirdThresholdUnit(String unit) {
		setThresholdUnit(2, unit);
	}

	public MeasuredValue getFourthThreshold() {
		return thresholds[3];
	}

	public boolean hasFourthThresholdValue() {
		return thresholdValues[3];
	}

	public boolean hasFourthThresholdUnit() {
		return thresholdUnits[3];
	}

	public void setFourthThresholdValue(String text) {
		setThresholdValue(3, text);
	}

	public void setFourthThresholdUnit(String unit) {
		setThresholdUnit(3, unit);
	}
}
