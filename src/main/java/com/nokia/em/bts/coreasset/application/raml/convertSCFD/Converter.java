package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

import org.apache.log4j.Logger;

/**
 * Base of the record-op handlers: holds the RAML root that the ops change and reports bad arguments.
 */
public abstract class Converter {

    /** Opaque flags; they stay 0. */
    public static int controlFlag;
    static int flag;
    static int DEBUG;

    protected Logger logger = Logger.getLogger(getClass());

    /** The root the ops work on (both names hold the same object). */
    protected RamlContainer root;
    /**
     * Set together with root in the constructor; assigning only one leaves the other on the old
     * root.
     */
    protected RamlContainer m_root;

    protected Converter(RamlContainer root) {
        this.root = root;
        this.m_root = root;
    }

    /**
     * Rejects a record that lacks one of the arguments the op has just read.
     */
    protected void checkArgs(String... args) {
        // Only null is rejected; an empty string passes.
        for (String arg : args) {
            if (arg == null) {
                throw new IllegalArgumentException("Missing argument");
            }
        }
    }

    /**
     * Logs a record that cannot be applied (an argument or the container it names is missing).
     */
    protected void reportError(ConvertArgs args) {
        // Only logs and returns, unlike checkArgs, so the run continues with the next record.
        logger.error("Record not applied: " + args);
    }

    protected void handleMissingArgs(ConvertArgs args) { reportError(args); }

    protected void handleMissing(ConvertArgs args) { reportError(args); }
}
