package com.nokia.em.bts.rp.master.filetransfer;

/**
 * Stand-in for the BTS site manager's description of a file to transfer (outside code): the path
 * of the file on the BTS.
 */
public class FileTransferInfo {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
