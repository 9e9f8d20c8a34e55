package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Stand-in for the BTS site manager's request to a BTS object (outside code): a request of a type
 * with an action (type 7: state change; action 12 activate, 13 deactivate) for the object id.
 */
public class RequestMessage extends BtsMessage {
    private final int objectId;
    private final int type;
    private final int action;

    public RequestMessage(int scenario, int objectId, int type, int action) {
        super(scenario);
        this.objectId = objectId;
        this.type = type;
        this.action = action;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }
}
