package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.IOException;

/**
 * Listens to the transfer of the SW files of a SW update. While files are sent, each step restarts
 * the update's timeout and the abort server (SWUpdateAbortThread) listens. When the last file has
 * arrived, or a file fails, it wakes the update, which waits on this listener.
 */
class SWUpdateTransferListener implements FileTransferListener {
    private final SWUpdateSingle single;
    private final SWUpdateResults results;

    SWUpdateTransferListener(SWUpdateSingle single, ToolArguments params, SWUpdateResults results) {
        this.single = single;
        this.results = results;
    }

    @Override
    public void transferStarted(String file, long size) {
        // Every step restarts the timer, so only a stalled transfer times out, not a long one.
        single.restartTimer();
        // Files are tracked by stripped path so that start and completion match. For example, two
        // files started and one completed leaves one pending.
        single.pendingFiles.add(SWUpdateSingle.strippedPath(single, file));
        AppLog.debug("Sending " + file + " (" + size + " bytes) to " + single.targetName);
        // There is one abort server per update; a new one is made only when none is alive. A bind
        // failure is only logged, and the transfer goes on without a server.
        if (single.abortThread == null || !single.abortThread.isAlive()) {
            try {
                single.abortThread = new SWUpdateAbortThread(single);
                single.abortThread.start();
            } catch (IOException e) {
                AppLog.warn("No abort server on port " + SWUpdateAbortThread.PORT + ": " + e.getMessage());
            }
        }
    }

    @Override
    public void transferProgress(String file, long done) {
        single.restartTimer();
    }

    @Override
    public void transferCompleted(String file) {
        single.pendingFiles.remove(SWUpdateSingle.strippedPath(single, file));
        if (single.pendingFiles.isEmpty()) {
            results.setTransferred(true);
            finish();
        }
    }

    @Override
    public void transferFailed(String file, int errorCode) {
        AppLog.error("Sending " + file + " to " + single.targetName + " failed (" + errorCode + ")");
        // The first failed file ends the wait, even if other files are still pending.
        results.setSuccess(false);
        results.setErrorCode(errorCode);
        finish();
    }

    /** Ends the wait of the update. */
    private void finish() {
        // Closing frees the port. Clearing the field lets a later transfer start a new server.
        if (single.abortThread != null) {
            single.abortThread.close();
            single.abortThread = null;
        }
        synchronized (this) {
            // Cleared under the same monitor as the notify, so the woken waiter sees it.
            single.timedOut = false;
            notify();
        }
    }
}
