package com.nokia.em.bts.rp.master.message;

/**
 * Stand-in for the BTS site manager's message to or from a BTS (outside code): a message of one
 * scenario (its id) with the unit of the BTS it is addressed to.
 */
public class BtsMessage {

    /** The unit of the BTS a message is addressed to. */
    public enum Destination {
        BTS, TRS
    }

    private final int id;
    private final Destination destination;

    protected BtsMessage(int id) {
        this(id, Destination.BTS);
    }

    protected BtsMessage(int id, Destination destination) {
        this.id = id;
        this.destination = destination;
    }

    public int getId() {
        return id;
    }

    public Destination getDestination() {
        return destination;
    }

    /** The text of the message, read by the simulated BTS; messages without a text return null. */
    public String getText() {
        return null;
    }
}
