package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.Date;

/**
 * A value with its unit and the time it was measured; also used for thresholds.
 */
public class MeasuredValue {
	/**
	 * All fields start null and the setters accept null, so anything never set reads as null.
	 */
	private String value;
	private String unit;
	private Date timestamp;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
