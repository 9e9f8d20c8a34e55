package com.nokia.em.bts.coreasset.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BTS site manager's configuration of one BTS (outside code): the configuration
 * of the simulated BTS, with its sites as SiteConfig nodes.
 */
public class BtsConfig {
    private final List<SiteConfig> sites = new ArrayList<>();
    private String name;
    private int objectId;
    private int boardType;
    private String release;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The id of the BTS object that requests to the BTS are addressed to. */
    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public List<SiteConfig> getSites() {
        return sites;
    }
}
