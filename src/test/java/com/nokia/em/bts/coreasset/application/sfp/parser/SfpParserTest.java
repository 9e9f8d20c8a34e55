/*
 * Tests SFP data parsing and merging. SfpParser reads records and sections from a DOM tree.
 * SfpXmlParser applies create, update and delete changes carried as XML text. EntryMerger puts
 * parsed sections and attributes in place of matching endpoints, and ParserCallbacks sorts child
 * nodes. Helpers build cables, modules and DOM elements, and each test checks the resulting links,
 * endpoints and attributes.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SfpParserTest {

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	private static Element textNode(String text) throws Exception {
		// The changes are stored as escaped text inside the element, not as child nodes, because
		// the parser reads its input from the element's text content.
		Element node = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("changes");
		node.setTextContent(text);
		return node;
	}

	private static Cable link(String first, String second) {
		Cable cable = new Cable();
		cable.getFirstEndpoint().setId(first);
		cable.getSecondEndpoint().setId(second);
		return cable;
	}

	private static Equipment module(String id) {
		Equipment equipment = new Equipment();
		equipment.setId(id);
		return equipment;
	}

	@Test
	public void sfpParserReadsRecordsAndSections() throws Exception {
		// Record l names endpoint a, which section a fills. Section b, named by no record, becomes
		// its own link keyed by its name RF-2.
		List<CableLink> links = new SfpParser(new ParserCallbacks()).parse(parse("<sfpData><record><id>l</id>"
				+ "<firstEndpoint>a</firstEndpoint></record><section><id>a</id><VENDOR>Acme</VENDOR><attribute>"
				+ "<type>MODULE_TEMPERATURE</type><value>40</value><timestamp>2024-05-01T10:00:00+0200</timestamp>"
				+ "</attribute></section><section><id>b</id><name>RF-2</name></section></sfpData>"), new ArrayList<CableLink>());
		assertEquals(2, links.size());
		Equipment a = (Equipment) links.get(0).getFirstEndpoint();
		assertEquals("l", links.get(0).getKey());
		assertEquals("Acme", a.getValue(EndpointField.VENDOR).get());
		// The expected milliseconds are the timestamp string with its +0200 offset applied.
		assertEquals(1714550400000L, a.getAttribute(DiagnosticValue.MODULE_TEMPERATURE).getValue().getTimestamp().getTime());
		assertEquals("RF-2", links.get(1).getKey());
		assertEquals("b", links.get(1).getFirstEndpoint().getId());
	}

	@Test
	public void xmlParserAppliesChangesAndDropsTheLinksOnError() throws Exception {
		List<CableLink> links = new ArrayList<CableLink>(Arrays.asList(link("a", ""), link("b", "")));
		// The attribute id c/t attaches the attribute to endpoint c. The delete of b only marks b
		// deleted and leaves its link in the list.
		Element node = textNode("<changes><object type=\"endpoint\" id=\"c\" operation=\"CREATE\"><field name=\"VENDOR\">"
				+ "X</field></object><object type=\"cable\" id=\"l\" operation=\"CREATE\"><field name=\"firstEndpoint\">c"
				+ "</field><field name=\"LINK_CABLE_DELAY\">12</field></object><object type=\"attribute\" id=\"c/t\" "
				+ "operation=\"CREATE\"><field name=\"type\">MODULE_TEMPERATURE</field></object><object type=\"endpoint\" "
				+ "id=\"a\" operation=\"UPDATE\"><field name=\"VENDOR\">Y</field></object>"
				+ "<object type=\"endpoint\" id=\"b\" operation=\"DELETE\"/></changes>");
		assertSame(links, new SfpXmlParser().parse(node, links));
		// The created cable l becomes the third link, so the two existing ones keep their
		// positions.
		assertEquals(3, links.size());
		Equipment c = (Equipment) links.get(2).getFirstEndpoint();
		assertEquals("X", c.getValue(EndpointField.VENDOR).get());
		assertEquals("12", ((Cable) links.get(2)).getValue(CableField.LINK_CABLE_DELAY).get());
		assertEquals("c/t", c.getAttribute(DiagnosticValue.MODULE_TEMPERATURE).getId());
		assertEquals("Y", ((Equipment) links.get(0).getFirstEndpoint()).getValue(EndpointField.VENDOR).get());
		assertTrue(links.get(1).getFirstEndpoint().isDeleted());

		// Unclosed XML makes the parse fail. A new empty list is returned, and the given list is
		// not reused.
		node.setTextContent("<changes>");
		List<CableLink> result = new SfpXmlParser().parse(node, links);
		assertNotSame(links, result);
		assertTrue(result.isEmpty());
	}

	@Test
	public void mergePutsSectionsInPlaceOfEndpointsWithTheirId() {
		Cable single = link("a", "");
		Cable pair = link("b", "a");
		Equipment a = module("a");
		Equipment unnamed = module("");
		Equipment other = module("c");
		List<Endpoint> sections = new ArrayList<Endpoint>(Arrays.asList(a, unnamed, other));
		// Section a replaces both endpoints with id a. The unnamed section does not fill single's
		// empty-id endpoint, and only the used section is removed from the list.
		EntryMerger.merge(new ArrayList<CableLink>(Arrays.asList(single, pair)), sections);
		assertSame(a, single.getFirstEndpoint());
		assertSame(a, pair.getSecondEndpoint());
		assertNotSame(unnamed, single.getSecondEndpoint());
		assertEquals(Arrays.asList(unnamed, other), sections);
	}

	@Test
	public void mergeAddsAttributesToTheEndpointOfTheirNormalizedId() {
		Cable cable = link("a", "b");
		FieldTarget temperature = new FieldTarget();
		temperature.setId("b");
		temperature.setValue(DiagnosticValue.MODULE_TEMPERATURE);
		FieldTarget stray = new FieldTarget();
		stray.setId("x");
		stray.setValue(DiagnosticValue.TRANSCEIVER_TX_POWER);
		// temperature goes to endpoint b. stray names no endpoint of the cable and is left out.
		EntryMerger.merge(new SfpParser(null), new ArrayList<CableLink>(Arrays.asList(cable)),
				new ArrayList<Endpoint>(), Arrays.asList(temperature, stray));
		assertSame(temperature, cable.getSecondEndpoint().getAttribute(DiagnosticValue.MODULE_TEMPERATURE));
		assertTrue(cable.getFirstEndpoint().getData().isEmpty());
		assertEquals(1, cable.getSecondEndpoint().getData().size());
	}

	@Test
	public void callbacksMakeNestedElementsAttributesAndOthersFields() throws Exception {
		Element section = parse("<s> <VENDOR>Acme</VENDOR><d><type>TRANSCEIVER_TX_POWER</type><value>-2</value></d></s>");
		Equipment equipment = new Equipment();
		// The loop also passes the whitespace text node before VENDOR, and the three child nodes
		// still yield one data entry.
		for (int i = 0; i < section.getChildNodes().getLength(); i++) {
			new ParserCallbacks().addChild(equipment, section.getChildNodes().item(i));
		}
		assertEquals("Acme", equipment.getValue(EndpointField.VENDOR).get());
		assertEquals("-2", equipment.getAttribute(DiagnosticValue.TRANSCEIVER_TX_POWER).getValue().getValue());
		assertEquals(1, equipment.getData().size());
	}

	@Test
	public void updateCopiesOnlyTheThresholdsGiven() throws Exception {
		Cable cable = link("a", "b");
		FieldTarget existing = new FieldTarget();
		existing.setId("t");
		existing.setValue(DiagnosticValue.MODULE_TEMPERATURE);
		// The DiagnosticValue overload of setValue sets the type, and the String overload sets the
		// reading.
		existing.setValue("40");
		existing.setFirstThresholdValue("70");
		existing.setSecondThresholdValue("80");
		cable.getFirstEndpoint().addAttribute(existing);
		FieldTarget update = new FieldTarget();
		update.setId("t");
		update.setValue("45");
		update.setFirstThresholdValue("75");
		SfpXmlParser parser = new SfpXmlParser();
		// Parsing an empty change set first gives the parser the links it searches when
		// updateAttribute looks up id t.
		parser.parse(textNode("<changes/>"), new ArrayList<CableLink>(Arrays.asList(cable)));
		parser.updateAttribute(update);
		// Only the given first threshold is copied. The second threshold and the reading 40 stay
		// unchanged, even though the update carries 45.
		assertEquals("75", existing.getFirstThreshold().getValue());
		assertEquals("80", existing.getSecondThreshold().getValue());
		assertEquals("40", existing.getValue().getValue());
	}
}
