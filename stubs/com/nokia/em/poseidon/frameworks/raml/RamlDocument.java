package com.nokia.em.poseidon.frameworks.raml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the poseidon RAML model (outside code): a RAML XML file read with the JDK's DOM parser.
 * Each element below the document element ({@code cmData}) becomes a RamlElement2 holding its
 * {@code managedObject}s (attributes {@code class}, {@code distName}, {@code version},
 * {@code operation}) with their {@code p}, {@code list}/{@code item}/{@code p} and {@code list}/{@code p}
 * parameters.
 */
public class RamlDocument {
    private final List<RamlElement2> elements = new ArrayList<>();

    public RamlDocument(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
        for (Element cmData : children(root, null)) {
            RamlElement2 element = new RamlElement2();
            for (Element mo : children(cmData, "managedObject")) {
                RamlContainer container = new RamlContainer(mo.getAttribute("distName"), mo.getAttribute("class"),
                        mo.getAttribute("version"), element);
                if (mo.hasAttribute("operation")) {
                    container.setOperation(mo.getAttribute("operation"));
                }
                for (Element p : children(mo, "p")) {
                    container.addElement(attribute(p));
                }
                for (Element list : children(mo, "list")) {
                    container.addElement(list(list));
                }
            }
            elements.add(element);
        }
    }

    /** The cmData blocks of the file. */
    public List<RamlElement2> getElements() {
        return elements;
    }

    private static RamlElement<?> list(Element list) {
        List<Element> items = children(list, "item");
        RamlElement<?> result;
        if (items.isEmpty() && !children(list, "p").isEmpty()) {
            RamlStructParam array = new RamlStructParam();
            for (Element p : children(list, "p")) {
                array.addValue(attribute(p));
            }
            result = array;
        } else {
            RamlListParam listParam = new RamlListParam();
            for (Element item : items) {
                RamlListItem listItem = new RamlListItem();
                for (Element p : children(item, "p")) {
                    listItem.addAttribute(attribute(p));
                }
                listParam.addItem(listItem);
            }
            result = listParam;
        }
        result.setName(list.getAttribute("name"));
        return result;
    }

    private static RamlAttribute attribute(Element p) {
        return new RamlAttribute(p.getAttribute("name"), p.getTextContent().trim());
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
