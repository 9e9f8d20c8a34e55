package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Stand-in for the BTS site manager's status indication of a BTS (outside code): the hardware state
 * of the BTS (36: working).
 */
public class StatusMessage extends BtsMessage {
    private final int hwState;

    public StatusMessage(int scenario, int hwState) {
        super(scenario);
        this.hwState = hwState;
    }

    public int getHwState() {
        return hwState;
    }
}
