package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins what a parser read separately: endpoints into the links that name them, attributes into their
 * endpoints.
 */
public final class EntryMerger {

	private EntryMerger() {
	}

	/**
	 * Puts each section in place of the endpoint of the same id in the links; the sections so attached
	 * leave the list.
	 */
	public static void merge(List<CableLink> links, List<Endpoint> sections) {
		// A null parser is fine here, because the empty attribute list means normalize is never
		// called.
		merge(null, links, sections, new ArrayList<Attribute>());
	}

	/**
	 * Puts each endpoint in place of the endpoint of the same id in the links (the attached ones leave the
	 * list), then adds each attribute to the endpoints of the links whose id is the parser's normalized id of
	 * the attribute.
	 */
	public static void merge(NodeParser parser, List<CableLink> links, List<Endpoint> endpoints,
			List<Attribute> attributes) {
		List<Endpoint> attached = new ArrayList<Endpoint>();
		// Every link must be a Cable and every endpoint an Equipment, or the casts below fail.
		for (CableLink link : links) {
			// The search covers the full list, so one endpoint can attach to several links.
			// Removal waits until all links are done.
			Equipment first = find(endpoints, link.getFirstEndpoint().getId());
			if (first != null) {
				((Cable) link).setFirstEndpoint(first);
				attached.add(first);
			}
			Equipment second = find(endpoints, link.getSecondEndpoint().getId());
			if (second != null) {
				((Cable) link).setSecondEndpoint(second);
				attached.add(second);
			}
		}
		endpoints.removeAll(attached);
		// Attributes are matched after the swap, so they reach the attached modules. An attribute
		// whose owner matches no link is dropped.
		for (Attribute attribute : attributes) {
			String owner = parser.normalize(attribute.getId());
			for (CableLink link : links) {
				// If normalize returns an empty id, it matches the empty ids of placeholder
				// endpoints.
				if (link.getFirstEndpoint().getId().equals(owner)) {
					((Equipment) link.getFirstEndpoint()).addAttribute(attribute);
				}
				if (link.getSecondEndpoint().getId().equals(owner)) {
					((Equipment) link.getSecondEndpoint()).addAttribute(attribute);
				}
			}
		}
	}

	// An empty id names no endpoint.
	private static Equipment find(List<Endpoint> endpoints, String id) {
		for (Endpoint endpoint : endpoints) {
			if (!id.isEmpty() && endpoint.getId().equals(id)) {
				return (Equipment) endpoint;
			}
		}
		return null;
	}
}
