package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * A link between two endpoints (SFP modules), as the parsers hand it out.
 */
public interface CableLink {

	String getId();

	/**
	 * @return the id, or the name where the link has no id
	 */
	String getKey();

	Endpoint getFirstEndpoint();

	/**
	 * For a single-module link this is Cable's empty placeholder, not null.
	 */
	Endpoint getSecondEndpoint();

	boolean isDeleted();
}
