package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.rp.master.connection.BtsConnection;

/**
 * Stand-in for the BTS site manager's configuration reader (outside code): reads the configuration
 * of the BTS over a connection, asynchronously; the BTS answers from its own thread through the
 * Callback, and getSite() then gives the configuration read.
 */
public class ConfigurationLoader {
    private final BtsConnection connection;
    private volatile BtsConfig site;

    public ConfigurationLoader(BtsConnection connection) {
        this.connection = connection;
    }

    public void load(Callback callback) {
        connection.readConfiguration(config -> {
            site = config;
            if (config != null) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        });
    }

    public BtsConfig getSite() {
        return site;
    }
}
