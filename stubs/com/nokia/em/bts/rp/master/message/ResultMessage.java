package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;

/**
 * Stand-in for the BTS site manager's result message (outside code): the BTS's answer to a request
 * of a scenario, its content an XML node.
 */
public class ResultMessage extends BtsMessage {
    private final Node payload;

    public ResultMessage(int scenarioId, Node payload) {
        super(scenarioId);
        this.payload = payload;
    }

    public Node getPayload() {
        return payload;
    }
}
