package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * Fields of a cable link.
 */
public enum CableField {
	/**
	 * Cable uses these as EnumMap keys, so declaration order is the map's iteration order.
	 */
	LINK_CABLE_DELAY, LINK_TYPE, LINK_SPEED, BIT_ERROR_RATE, LINE_CODE_VIOLATIONS
}
