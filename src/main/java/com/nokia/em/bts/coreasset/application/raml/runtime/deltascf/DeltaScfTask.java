package com.nokia.em.bts.coreasset.application.raml.runtime.deltascf;

import com.nokia.em.bts.coreasset.application.tools.FeedbackResult;
import com.nokia.em.bts.coreasset.application.util.Bts;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.BtsTypes;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.message.SendMessage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Downloads a delta SCF (a RAML file of the changed part of the site configuration) to a BTS, which
 * stores it in its configuration.
 */
public class DeltaScfTask {
    /** Wait for the BTS's answer, in milliseconds. */
    private static final int TIMEOUT = 60000;

    private final BtsHandle handle;
    private final File scfFile;

    public DeltaScfTask(BtsHandle handle, File scfFile) {
        this.handle = handle;
        this.scfFile = scfFile;
    }

    /** Whether the BTS takes delta SCFs: from the first main release of its family on, not the legacy releases. */
    public static boolean isSupported(Bts bts) {
        return BtsTypes.isAtLeastAnyMainRelease(bts);
    }

    /** Sends the delta SCF to the BTS: code 0 when it took it, 8 when it refused it, 89 when it did not answer. */
    public FeedbackResult execute(String label) {
        FeedbackResult result = new FeedbackResult(label);
        BtsConnection connection = handle.getConnection();
        // Each exchange runs in its own scenario, and the receive below waits on that same
        // scenario number.
        int scenario = connection.createScenario();
        try {
            // The whole file is read into memory and sent as UTF-8 text in one message.
            connection.sendToBTS(new SendMessage(scenario, new String(Files.readAllBytes(scfFile.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            // An unreadable file ends the task with an exception rather than a failed result.
            throw new UncheckedIOException(e);
        }
        // Waits at most TIMEOUT, 60000 ms, that is one minute.
        BtsMessage answer = connection.receiveFromBTS(scenario, TIMEOUT);
        connection.deleteScenario(scenario);
        // A NACK maps to code 8. Any other answer that is not a ResultMessage maps to 89, and so
        // does a null one, since instanceof is false for null. A ResultMessage leaves the result
        // as it was created.
        if (answer instanceof NackMessage) {
            result.setSuccess(false);
            result.setErrorCode(8);
            result.setMessage("The BTS refused the delta SCF " + scfFile.getName());
        } else if (!(answer instanceof ResultMessage)) {
            result.setSuccess(false);
            result.setErrorCode(89);
            result.setMessage("The BTS did not answer the delta SCF " + scfFile.getName());
        }
        return result;
    }
}
