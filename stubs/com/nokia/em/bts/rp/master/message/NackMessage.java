package com.nokia.em.bts.rp.master.message;

/**
 * Stand-in for the BTS site manager's negative acknowledgement (outside code): the BTS refuses a
 * request of a scenario that it cannot read.
 */
public class NackMessage extends BtsMessage {

    public NackMessage(int scenarioId) {
        super(scenarioId);
    }
}
