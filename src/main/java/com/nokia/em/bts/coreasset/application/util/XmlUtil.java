/*
 * Writes a RAML container as XML text through a DOM document and the JDK's default transformer.
 * The document is raml, then cmData carrying the given type, then one managedObject for each
 * container written. Each managedObject gets the container's class, name, identifier and version
 * as attributes. Only plain attribute parameters become p elements. Any failure while building or
 * writing makes the method return null.
 */
package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;

import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML helpers.
 */
public class XmlUtil {

    /**
     * The RAML XML text of a container: a raml document with one cmData block of the given type,
     * holding the container with its simple parameters, or for a cmData store (RamlElement2) the
     * containers it holds. Null when the container cannot be written (no container).
     */
    public static String toXml(RamlContainer container, String type) {
        try {
            // A fresh empty DOM document, so no state is shared between calls.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // append returns the new child, so the calls nest: raml is added to the document, and
            // cmData is added inside raml.
            Element cmData = append(append(doc, doc, "raml"), doc, "cmData");
            cmData.setAttribute("type", type);
            // A RamlElement2 is written as the list of containers it holds; any other container is
            // written as a one-item list of itself.
            List<RamlContainer> objects = container instanceof RamlElement2 ? ((RamlElement2) container).getContainers()
                    : Collections.singletonList(container);
            for (RamlContainer object : objects) {
                Element mo = append(cmData, doc, "managedObject");
                mo.setAttribute("class", object.getClassName());
                mo.setAttribute("distName", object.getName());
                mo.setAttribute("id", object.getIdentifier());
                mo.setAttribute("version", object.getVersion());
                // Only RamlAttribute parameters are written. Lists, structs and other element
                // kinds are left out of the XML.
                for (RamlElement<?> param : object.getParams()) {
                    if (param instanceof RamlAttribute) {
                        Element p = append(mo, doc, "p");
                        p.setAttribute("name", param.getName());
                        p.setTextContent(((RamlAttribute) param).getValue());
                    }
                }
            }
            StringWriter text = new StringWriter();
            // A transformer made with no stylesheet copies the DOM tree unchanged into the text
            // writer.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(text));
            return text.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * appendChild returns the node it added, so the cast gives back the element just created.
     */
    private static Element append(org.w3c.dom.Node parent, Document doc, String name) {
        return (Element) parent.appendChild(doc.createElement(name));
    }
}
