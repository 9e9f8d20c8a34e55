package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.List;

import org.w3c.dom.Node;

import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

/**
 * What SfpParser does with the nodes it finds: fields go through the field setters, and an element of a
 * section that holds elements of its own is a diagnostic attribute of the section's module. The begin
 * hooks do nothing here.
 */
public class ParserCallbacks {

	/**
	 * Called when a parse starts.
	 * @param previous links of the previous parse
	 */
	public void begin(List<CableLink> previous) {
	}

	/**
	 * Called before the children of the node are scanned.
	 */
	public void beginSection() {
	}

	public void addField(Cable cable, String name, String text) {
		FieldSetter.set(cable, name, text);
	}

	public void addChild(Equipment equipment, Node child) {
		// Text, comments and other nodes that are not elements are skipped.
		if (child.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		FieldTarget attribute = new FieldTarget();
		// An element with any element child becomes an attribute built from those children. One
		// with only text is a field of the module. For example, <temp><value>40</value></temp>
		// gives an attribute and <name>x</name> a field.
		boolean nested = false;
		for (Node node = child.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				FieldSetter.set(attribute, node.getNodeName(), node.getTextContent());
				nested = true;
			}
		}
		if (nested) {
			// The attribute replaces any earlier one of the same kind in the module.
			equipment.addAttribute(attribute);
		} else {
			FieldSetter.set(equipment, child.getNodeName(), child.getTextContent());
		}
	}
}
