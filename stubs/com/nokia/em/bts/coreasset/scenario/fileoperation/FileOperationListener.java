package com.nokia.em.bts.coreasset.scenario.fileoperation;

/**
 * Stand-in for the BTS site manager's listener of a file operation scenario (outside code): told,
 * from the BTS's thread, that the file has arrived or why it has not.
 */
public class FileOperationListener {

    public void onFileReceived(String localPath, String remotePath) {
    }

    public void onTransferError(String localPath, String remotePath, int errorCode) {
    }

    public void onError(int errorCode) {
    }

    public void onFailure(String path) {
    }
}
