package com.nokia.em.bts.coreasset.application.tools;

/**
 * Told the steps of a SW update of one BTS (see {@link SWUpdateSingle#setListener}).
 */
public interface SWUpdateListener {

    /** The SW file given is no file that can be sent. */
    void invalidFile();

    /**
     * SWUpdateAdapter implements every step as a no-op, for listeners that need only some of them.
     */
    void connected(String address);

    /** The transfer of the SW file has started. */
    void started(String address);

    void activationTimedOut(String address);

    void activationFinished(String address);
}
