package com.nokia.em.poseidon.comm.ftp;

/**
 * Stand-in for the Poseidon FTP client (outside code): only the abort of a transfer in progress,
 * which the FTP watchdog of the tools (FTPWatchdog) calls.
 */
public class FtpClient {
    private volatile boolean aborted;

    public void abort() throws FtpException {
        aborted = true;
    }
}
