package com.nokia.em.bts.coreasset.scenario.antennamanagement;

/**
 * Stand-in for the BTS site manager's antenna operation listener (outside code): told when the BTS
 * has set the tilt range of an antenna, or why it failed.
 */
public abstract class AntennaOperationListener {
    public abstract void onComplete();

    public abstract void onError(int errorCode);
}
