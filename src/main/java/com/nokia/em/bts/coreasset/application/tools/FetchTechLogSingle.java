/*
 * Fetches the tech log of one BTS and moves it into the output directory, reporting the outcome in
 * a FeedbackResult labelled with the target name. If no handle is given, execute opens one with
 * the context's credentials. An unconnected handle ends the run at once. Otherwise the handle's
 * details are recorded, the log is fetched, and a missing log or a failed move marks the result as
 * failed with its own code.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Fetches the tech log of a BTS into the output directory; the feedback says where it is.
 * Codes: 8 the BTS gave no tech log in time, 7 it could not be stored, 4/5/6 not connected.
 */
public class FetchTechLogSingle extends ToolBase {

    @Override
    public OperationResult execute(BtsHandle handle, ToolContext context, ToolArguments args) {
        // This must come first, because targetName, used for the result label and for opening the
        // handle, comes from the arguments.
        readArguments(args);
        FeedbackResult result = new FeedbackResult(targetName);
        // Tells closeHandle whether the handle was opened here or came from the caller.
        boolean created = false;
        if (handle == null) {
            handle = openHandle(targetName, context.getPassword(), context.getUserName(),
                    getConnectionProperties(args));
            created = true;
        }
        if (!handle.isConnected()) {
            reportNotConnected(result, handle);
            return result;
        }
        result.setDetails(handle.getDetails());
        File log = fetchTechLog(handle);
        if (log == null) {
            result.setSuccess(false);
            result.setErrorCode(8);
            result.setMessage("no tech log came from " + targetName);
        } else {
            File saved = new File(getOutputDirectory(), log.getName());
            try {
                // REPLACE_EXISTING overwrites a file of the same name already in the output
                // directory. Any failure of the move gives code 7 with the exception message.
                Files.move(log.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                result.setMessage("tech log saved to " + saved.getAbsolutePath());
            } catch (IOException e) {
                result.setSuccess(false);
                result.setErrorCode(7);
                result.setMessage("cannot save the tech log to " + saved.getAbsolutePath() + ": " + e.getMessage());
            }
        }
        closeHandle(handle, created);
        return result;
    }
}
