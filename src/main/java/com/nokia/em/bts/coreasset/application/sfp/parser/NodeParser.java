package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Parser of the SFP data that one monitoring event carries in a DOM node.
 */
public interface NodeParser {

	/**
	 * Parses the node into cable links.
	 * @param node node of the event
	 * @param previous links of the previous event
	 * @return links after this event
	 */
	List<CableLink> parse(Node node, List<CableLink> previous);

	/**
	 * Maps the id of an attribute to the id of the endpoint that owns it.
	 */
	String normalize(String id);
}
