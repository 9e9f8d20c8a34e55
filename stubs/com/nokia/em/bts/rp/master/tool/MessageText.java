package com.nokia.em.bts.rp.master.tool;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Stand-in for the BTS site manager's message text helper (outside code): the XML text of the
 * content of a message.
 */
public class MessageText {

    public static String toText(Node payload) {
        StringWriter text = new StringWriter();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(payload), new StreamResult(text));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return text.toString();
    }
}
