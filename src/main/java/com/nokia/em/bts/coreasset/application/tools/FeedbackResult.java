package com.nokia.em.bts.coreasset.application.tools;

/**
 * A result with a label (the BTS it is for) and a message for the user.
 */
public class FeedbackResult extends OperationResult {
    private final String label;
    /**
     * Starts empty, so the message is not null unless null is set.
     */
    private String message = "";

    public FeedbackResult(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same as setSuccess. The error code is not touched.
     */
    public void setSuccessful(boolean successful) {
        setSuccess(successful);
    }
}
