package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioListener;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.SfpMonitorListener;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileOperationListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;

import java.io.File;

/**
 * Stand-in for the BTS site manager's factory of the scenarios a tool starts on a BTS (outside code).
 */
public interface ScenarioFactory {

    /** A scenario that monitors the SFP modules of the BTS and reports their data to the listener. */
    Scenario createScenario(SfpMonitorListener listener);

    /** A scenario that fetches the result file of the scenarios this factory ran into a local file. */
    Scenario fetchResultFile(FileOperationListener listener);

    /**
     * A scenario that sends the SW file to the BTS (the transfer listener hears the file's progress)
     * and tells the listener when the BTS has taken it; force sends a file the BTS already holds again.
     */
    Scenario createScenario(FileTransferListener transfer, ScenarioListener listener, File file, boolean force);
}
