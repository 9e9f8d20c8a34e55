package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * A diagnostic attribute of an endpoint, as the parsers hand it out.
 */
public interface Attribute {

	String getId();

	DiagnosticValue getDiagnosticValue();

	/**
	 * @return the measured value, never null
	 */
	MeasuredValue getValue();

	String getUnit();

	/**
	 * The bounds are kept as text; FieldTarget leaves them null until they are set.
	 */
	String getMinimum();

	String getMaximum();
}
