package com.nokia.em.bts.coreasset.application.util;

/**
 * What a tool run knows of one BTS: its id (the address it is reached at), the user and password
 * to connect with, and the progress of its runs (stage, in progress) in a multi-BTS run.
 */
public class ToolContext {
    private final String btsId;
    private final String userName;
    private final String password;
    private Integer fptChunkSize;
    private Boolean downloadFlash;
    /**
     * These are volatile because run threads and the caller read and write them. A write is seen
     * by other threads, but a read followed by a write is not atomic.
     */
    private volatile int stage;
    private volatile boolean inProgress;

    public ToolContext(String btsId, String userName, String password) {
        this.btsId = btsId;
        this.userName = userName;
        this.password = password;
    }

    public String getBtsId() {
        return btsId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /** The chunk size of file transfers to the BTS; null when not given: the BTS's default. */
    public Integer getFptChunkSize() {
        return fptChunkSize;
    }

    public void setFptChunkSize(Integer fptChunkSize) {
        this.fptChunkSize = fptChunkSize;
    }

    /** Whether transfers to the BTS go to its flash; null when not given: the BTS's default. */
    public Boolean getDownloadFlash() {
        return downloadFlash;
    }

    public void setDownloadFlash(Boolean downloadFlash) {
        this.downloadFlash = downloadFlash;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }
}
