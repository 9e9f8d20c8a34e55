package com.nokia.em.poseidon.comm.ftp;

/**
 * Stand-in for the Poseidon FTP client's error (outside code).
 */
public class FtpException extends Exception {
    public FtpException(String message) {
        super(message);
    }
}
