package com.nokia.em.bts.rp.master.filetransfer;

import com.nokia.em.bts.rp.master.connection.SimulatedBts;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the BTS site manager's file transfer (outside code): fetches a file of the simulated
 * BTS into the temporary directory of this machine, telling the listener as it goes.
 */
public class FileTransferTask {
    private final SimulatedBts bts;
    private FileTransferInfo info;

    FileTransferTask(SimulatedBts bts) {
        this.bts = bts;
    }

    public void setFileTransferInfo(FileTransferInfo info) {
        this.info = info;
    }

    /** Fetches the file and returns the local copy. */
    public File transfer(FileTransferListener listener) throws IOException {
        String path = info.getFilePath();
        File source = bts.getFile(path);
        if (!source.isFile()) {
            listener.transferFailed(path, 2);
            throw new IOException("No file " + path + " on the BTS");
        }
        listener.transferStarted(path, source.length());
        File local = new File(System.getProperty("java.io.tmpdir"), source.getName());
        Files.copy(source.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        listener.transferProgress(path, local.length());
        listener.transferCompleted(path);
        return local;
    }
}
