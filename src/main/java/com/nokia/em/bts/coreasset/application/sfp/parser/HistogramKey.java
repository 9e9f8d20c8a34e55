package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * A histogram of an attribute, identified by its type.
 */
public class HistogramKey {

	/**
	 * Histogram types; EMPTY when the type is not known (no data of a job names another type).
	 */
	public enum HistogramValue {
		EMPTY
	}

	/**
	 * Protected so that subclasses such as HistogramTarget can set it; it starts as EMPTY.
	 */
	protected HistogramValue value = HistogramValue.EMPTY;

	public HistogramValue getValue() {
		return value;
	}
}
