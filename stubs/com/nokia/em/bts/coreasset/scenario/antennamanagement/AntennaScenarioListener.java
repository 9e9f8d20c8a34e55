package com.nokia.em.bts.coreasset.scenario.antennamanagement;

/**
 * Stand-in for the BTS site manager's antenna tilt scenario listener (outside code): told when the
 * BTS has set the tilt of an antenna, or why it failed.
 */
public abstract class AntennaScenarioListener {
    public abstract void onTiltComplete();

    public abstract void onTiltFailed(int failureCause);
}
