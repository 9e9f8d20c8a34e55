package com.nokia.em.bts.coreasset.message;

import org.w3c.dom.NodeList;

/**
 * Stand-in for the BTS site manager's state notification (outside code): the response message a
 * BTS sends on its own when the state of a unit changes.
 */
public class StateMessage extends ResponseMessage {

    public StateMessage(int id, int messageType, NodeList elements) {
        super(id, messageType, elements);
    }

    public NodeList getElements() {
        return getNodes();
    }
}
