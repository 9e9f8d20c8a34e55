package com.nokia.em.bts.coreasset.application.tools;

/**
 * The result of a SW update of one BTS (its label is the BTS address): whether the SW file was
 * transferred, and the activation status.
 */
public class SWUpdateResults extends FeedbackResult {
    /**
     * False until SWUpdateTransferListener sees the last pending file arrive. A failed file leaves
     * it false.
     */
    private boolean transferred;
    private String activationStatus;

    public SWUpdateResults(String address) {
        super(address);
    }

    public boolean isTransferred() {
        return transferred;
    }

    public void setTransferred(boolean transferred) {
        this.transferred = transferred;
    }

    public void setActivationStatus(String activationStatus) {
        this.activationStatus = activationStatus;
    }
}
