package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BtsMessage;

import org.w3c.dom.NodeList;

/**
 * Stand-in for the BTS site manager's response message (outside code): a message from the BTS of a
 * given message type whose content is a list of DOM nodes (name and text of each reported value).
 */
public class ResponseMessage extends BtsMessage {
    private final int messageType;
    private final NodeList nodes;

    public ResponseMessage(int id, int messageType, NodeList nodes) {
        super(id);
        this.messageType = messageType;
        this.nodes = nodes;
    }

    public int getMessageType() {
        return messageType;
    }

    public NodeList getNodes() {
        return nodes;
    }
}
