package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioListener;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;

/**
 * Stand-in for the BTS site manager's scenarios over a connection (outside code). Each scenario is
 * a job of the simulated BTS at the other end of the connection: it works on the BTS's data and
 * reports to its listener from the BTS's thread.
 */
public class ConnectionScenarioRunner implements ScenarioFactory {
    private final SimulatedBts bts;

    public ConnectionScenarioRunner(BtsConnection connection) {
        bts = connection.getBts();
    }

    /** Resets the BTS: it restarts (dropping its connections) and the scenario completes once it is back. */
    public Scenario reset(ScenarioListener listener, boolean hard) {
        return new Scenario(bts, () -> {
            bts.restart("reset", hard);
            listener.completed();
        });
    }

    /** Resets the connectivity of the BTS, in the same way. */
    public Scenario connectivityReset(ScenarioListener listener, boolean hard) {
        return new Scenario(bts, () -> {
            bts.restart("connectivity reset", hard);
            listener.completed();
        });
    }

    public static FileTransferInfo createFileTransferInfo() {
        return new FileTransferInfo();
    }
}
