package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;

/**
 * Fetching files from a BTS: the listener of a transfer started by a commissioning task
 * (TechLogTask).
 */
public class FilesFetcher {

    /** Reports the progress of a file fetched from the BTS. */
    public static class CommissioningFileTransferListener implements FileTransferListener {
        /**
         * Used only to name the BTS in the log lines.
         */
        private final String address;

        public CommissioningFileTransferListener(String address) {
            this.address = address;
        }

        @Override
        public void transferStarted(String file, long size) {
            AppLog.debug("Fetching " + file + " (" + size + " bytes) from " + address);
        }

        @Override
        public void transferProgress(String file, long done) {
            // done is the number of bytes fetched so far, not the size of this step.
            AppLog.debug(done + " bytes of " + file + " fetched from " + address);
        }

        @Override
        public void transferCompleted(String file) {
            AppLog.debug("Fetched " + file + " from " + address);
        }

        @Override
        public void transferFailed(String file, int errorCode) {
            // The error code is logged as the transfer gave it. Nothing else is done on failure.
            AppLog.error("Fetching " + file + " from " + address + " failed (" + errorCode + ")");
        }
    }
}
