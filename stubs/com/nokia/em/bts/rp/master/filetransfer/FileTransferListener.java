package com.nokia.em.bts.rp.master.filetransfer;

/**
 * Stand-in for the BTS site manager's listener of a file transfer (outside code): told when a file
 * starts, how far it has gone, and how it ended.
 */
public interface FileTransferListener {
    void transferStarted(String file, long size);

    void transferProgress(String file, long done);

    void transferCompleted(String file);

    void transferFailed(String file, int errorCode);
}
