package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * A histogram while it is being parsed.
 */
public class HistogramTarget extends HistogramKey {

	/**
	 * Parsing sets the type through here; a plain HistogramKey keeps EMPTY.
	 */
	public void setValue(HistogramValue value) {
		this.value = value;
	}
}
