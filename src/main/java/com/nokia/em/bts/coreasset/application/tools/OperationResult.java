package com.nokia.em.bts.coreasset.application.tools;

/**
 * The result of a tool on one BTS. It starts as a success with code 0; a tool marks a failure with
 * setSuccess(false) and an error code. Code 150 means that the run was cancelled.
 */
public class OperationResult {
    /**
     * Static, so these flags are shared by all results. No method of this class reads them.
     */
    public static boolean alternateFlow;
    public static boolean flowFlag;

    private boolean success = true;
    private int errorCode;
    private String configDescription;
    private String details;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The result code and the error code are one and the same value.
     */
    public int getResultCode() {
        return getErrorCode();
    }

    public void setResultCode(int resultCode) {
        setErrorCode(resultCode);
    }

    /** Whether the run is complete (a result that is ok but not finished is run again at the next stage): these tools finish in one run. */
    public boolean isFinished() {
        return true;
    }

    public boolean isOk() {
        // Both are checked, because a tool can set a code without setSuccess(false), or the
        // reverse.
        return success && errorCode == 0;
    }

    public boolean isCancelled() {
        // A cancelled result is never ok, since its code is not 0.
        return errorCode == 150;
    }

    public String getConfigDescription() {
        return configDescription;
    }

    public void setConfigDescription(String configDescription) {
        this.configDescription = configDescription;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
