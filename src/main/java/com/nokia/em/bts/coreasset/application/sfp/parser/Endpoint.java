package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.Map;

/**
 * An endpoint of a link (an SFP module), as the parsers hand it out.
 */
public interface Endpoint {

	String getId();

	/**
	 * @return the diagnostic attributes of the module by their kind
	 */
	Map<DiagnosticValue, Attribute> getData();

	/**
	 * Null when the module has no attribute of that kind.
	 */
	Attribute getAttribute(DiagnosticValue value);

	boolean isDeleted();
}
