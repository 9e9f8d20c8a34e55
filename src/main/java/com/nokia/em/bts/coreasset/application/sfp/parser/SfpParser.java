/*
 * Turns the direct children of a DOM node into a list of CableLink results, with ParserCallbacks
 * filling in every field. parse resets the per-call state and calls handler.begin, then
 * parseChildren walks the children. A child whose name matches one table entry becomes a Cable
 * filled through handler.addField; a child matching the other becomes an Equipment filled through
 * handler.addChild and is held in sections. After the walk, EntryMerger.merge gets both lists, and
 * buildEntries wraps each remaining section in a Cable. The results and sections fields are
 * instance state, so concurrent parse calls on one instance share them.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SfpParser implements NodeParser {
	private ParserCallbacks handler;
	private List<CableLink> results;
	private List<Endpoint> sections = new ArrayList<Endpoint>();

	public SfpParser(ParserCallbacks handler) {
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see com.nokia.em.bts.coreasset.application.sfp.parser.NodeParser#parse(org.w3c.dom.Node, java.util.List)
	 */
	@Override
	public List<CableLink> parse(Node input, List<CableLink> previous) {
		results = new ArrayList<CableLink>();
		// The sections list lives across calls, so clearing it keeps a previous parse's sections
		// out of this result.
		sections.clear();
		handler.begin(previous);
		parseChildren(input);
		return results;
	}

	private void parseChildren(Node input) {
		handler.beginSection();
		NodeList children = input.getChildNodes();
		for (int i = 0; i < children.getLength(); ++i) {
			Node node = children.item(i);
			// Children matching neither name, such as whitespace text nodes, are skipped.
			if (strings[1].equals(node.getNodeName())) {
				parseRecord(node);
			}
			else if (strings[0].equals(node.getNodeName())) {
				parseSection(node);
			}
		}
		// Merging runs before buildEntries, so sections are wrapped as merge leaves them.
		EntryMerger.merge(results, sections);
		buildEntries();
	}

	private void buildEntries() {
		// Each section is finished before its name is read, and its Cable is appended after the
		// record Cables.
		for (Endpoint component : sections) {
			((Equipment) component).finish();
			Cable cable = new Cable();
			cable.setName(((Equipment) component).getName());
			cable.setEquipment(((Equipment) component));
			results.add(cable);
		}
	}

	private void parseRecord(Node input) {
		Cable cable = new Cable();
		NodeList children = input.getChildNodes();
		for (int i = 0; i < children.getLength(); ++i) {
			String key = children.item(i).getNodeName();
			String value = children.item(i).getTextContent();
			handler.addField(cable, key, value);
		}
		results.add(cable);
	}

	private void parseSection(Node input) {
		Equipment equipment = new Equipment();
		NodeList children = input.getChildNodes();
		for (int i = 0; i < children.getLength(); ++i) {
			handler.addChild(equipment, children.item(i));
		}
		sections.add(equipment);
	}

	/* (non-Javadoc)
	 * @see com.nokia.em.bts.coreasset.application.sfp.parser.NodeParser#normalize(java.lang.String)
	 */
	@Override
	public String normalize(String input) {
		// Returns the input unchanged.
		return input;
	}

	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] packed = { "\u007fBl0 cI", "~Bl+;h" }; // "section", "record"
		String[] unpacked = new String[packed.length];
		for (int n = 0; n < packed.length; n++) {
			char[] chars = packed[n].toCharArray();
			int j = 0;
			while (j < chars.length) {
				int c = chars[j];
				switch(j % 5) {
				case 0:
					c ^=  12;
					break;
				case 1:
					c ^=  39;
					break;
				case 2:
					c ^=  15;
					break;
				case 3:
					c ^=  68;
					break;
				default:
					c ^=  73;
				}
				chars[j] = (char) c;
				j++;
			}
			unpacked[n] = new String(chars).intern();
		}
		strings = unpacked;
	}

}
