package com.nokia.em.bts.coreasset.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BTS site manager's configuration of one BTS (outside code): the configuration
 * of the simulated BTS, with its sites as SiteConfig nodes.
 */
public class BtsConfig {
    private final List<SiteConfig> sites = new ArrayList<>();

    public List<SiteConfig> getSites() {
        return sites;
    }
}
