package com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring;

/**
 * Stand-in for the BTS site manager's SFP data monitoring listener (outside code): what an SFP
 * monitoring scenario of the (simulated) BTS reports to the tool that started it.
 */
public interface SfpMonitorListener {
    void onMonitorStart();

    void onMonitorAborted(int code);

    void onMonitorStop();

    void onMonitorFailed(int code);

    void onDataReceived(SfpMonitorEvent event);
}
