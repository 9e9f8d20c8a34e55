package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * A histogram of an attribute, identified by its type.
 */
public class HistogramKey {

	/**
	 * Histogram types; EMPTY when the type is not known.
	 */
	public enum HistogramValue {
		EMPTY, TEMPERATURE, VOLTAGE, BIAS_CURRENT, TX_POWER, RX_POWER
	}

	protected HistogramValue value = HistogramValue.EMPTY;

	public HistogramValue getValue() {
		return value;
	}
}
