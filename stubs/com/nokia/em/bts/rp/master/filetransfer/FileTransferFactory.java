package com.nokia.em.bts.rp.master.filetransfer;

import com.nokia.em.bts.rp.master.connection.SimulatedBts;

/**
 * Stand-in for the BTS site manager's factory of file transfers over a connection (outside code),
 * here to and from the simulated BTS.
 */
public class FileTransferFactory {
    private final SimulatedBts bts;

    public FileTransferFactory(SimulatedBts bts) {
        this.bts = bts;
    }

    /** A transfer of a file from the BTS to this machine. */
    public FileTransferTask createFetchTask() {
        return new FileTransferTask(bts);
    }
}
