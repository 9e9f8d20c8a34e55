/*
 * Gives every SWUpdateListener callback an empty body, so a listener can extend this class and
 * override only the steps it needs.
 */
package com.nokia.em.bts.coreasset.application.tools;

/**
 * A {@link SWUpdateListener} that ignores every step.
 */
public class SWUpdateAdapter implements SWUpdateListener {

    @Override
    public void invalidFile() {
    }

    @Override
    public void connected(String address) {
    }

    @Override
    public void started(String address) {
    }

    @Override
    public void activationTimedOut(String address) {
    }

    @Override
    public void activationFinished(String address) {
    }
}
