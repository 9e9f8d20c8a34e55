package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * Kinds of diagnostic measurement of an SFP module; EMPTY when the kind is not known.
 */
public enum DiagnosticValue {
	/**
	 * EMPTY is FieldTarget's default kind; Equipment keys its attributes by these values.
	 */
	EMPTY, MODULE_TEMPERATURE, TRANSCEIVER_TX_SUPPLY_VOLTAGE, TRANSCEIVER_TX_BIAS_CURRENT, TRANSCEIVER_TX_POWER,
	TRANSCEIVER_RX_OPTICAL_POWER;

	public boolean isTemperature() {
		return this == MODULE_TEMPERATURE;
	}
}
