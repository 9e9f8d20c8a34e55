package com.nokia.em.bts.rp.master.message;

/**
 * Stand-in for the BTS site manager's reply of a BTS to a request (outside code): whether the BTS
 * accepted it.
 */
public class ReplyMessage extends BtsMessage {
    private final boolean accepted;

    public ReplyMessage(int scenario, boolean accepted) {
        super(scenario);
        this.accepted = accepted;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
