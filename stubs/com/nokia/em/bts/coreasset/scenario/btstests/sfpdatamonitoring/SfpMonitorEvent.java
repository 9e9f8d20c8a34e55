package com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring;

import org.w3c.dom.Node;

/**
 * Stand-in for the BTS site manager's SFP data monitoring event (outside code): one SFP data
 * notification of the (simulated) BTS, as a DOM node.
 */
public class SfpMonitorEvent {
    private final Node node;

    public SfpMonitorEvent(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
