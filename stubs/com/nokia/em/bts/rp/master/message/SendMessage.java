package com.nokia.em.bts.rp.master.message;

/**
 * Stand-in for the BTS site manager's request message (outside code): an XML request sent to the
 * BTS within a scenario.
 */
public class SendMessage extends BtsMessage {
    private final String xml;

    public SendMessage(int scenarioId, String xml) {
        super(scenarioId);
        this.xml = xml;
    }

    @Override
    public String getText() {
        return xml;
    }
}
