package com.nokia.em.bts.coreasset.application.sfp.report;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import com.nokia.em.bts.coreasset.application.util.AppLog;

/**
 * Writes an SFP report (UTF-8) to a stream and closes it.
 */
public class SfpReportWriter {

    /**
     * Writes the header, the body and the footer, in that order, and closes the stream. A write error is
     * logged.
     */
    public void write(OutputStream out, String header, String footer, String body) {
        // Closing the writer also closes the given stream, on both the normal and the error path.
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            writer.write(header);
            // The body is written before the footer, although the parameters come in the order
            // header, footer, body.
            writer.write(body);
            writer.write(footer);
        } catch (IOException e) {
            AppLog.error("Cannot write the SFP report", e);
        }
    }
}
