package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.rp.master.connection.BtsConnection;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;

/**
 * One session with a BTS: its address, the connection (null until it is open) and the
 * configuration read over it. A handle that knows its address but holds no connection is
 * "configured only"; one whose BTS did not answer is "unavailable".
 */
public class BtsHandle {
    private final String address;
    private BtsConnection connection;
    private BtsConfig configuration;
    private boolean unavailable;
    private String userName;
    private String password;
    private Map<String, String> options;

    /** A handle to no BTS. */
    public BtsHandle() {
        this(null);
    }

    public BtsHandle(String address) {
        this.address = address;
    }

    /** Connects to the BTS; false when it cannot be reached. */
    public boolean open(String userName, String password, Map<String, String> options) {
        this.userName = userName;
        this.password = password;
        this.options = options;
        return reopen();
    }

    /** Connects again with the user, password and options of open. */
    public boolean reopen() {
        // The new connection is made before the old one is closed, so a failed attempt leaves the
        // current connection in place.
        BtsConnection candidate = new BtsConnection(address);
        try {
            candidate.connect(userName, password, options);
            close();
            connection = candidate;
            unavailable = false;
            return true;
        } catch (ConnectException e) {
            unavailable = true;
        } catch (IOException e) {
            unavailable = false;
        }
        AppLog.debug("Connecting to " + address + " failed");
        return false;
    }

    /** Disconnects; the handle keeps its address and can be reopened. */
    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public boolean isConnected() {
        return connection != null && connection.isBTSConnected();
    }

    public BtsConnection getConnection() {
        return connection;
    }

    public BtsConfig getConfiguration() {
        return configuration;
    }

    public void setConfiguration(BtsConfig configuration) {
        this.configuration = configuration;
    }

    public String getAddress() {
        return address;
    }

    public boolean isConfiguredOnly() {
        return address != null && connection == null && !unavailable;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    /** The address and the state of the session, for results. */
    public String getDetails() {
        // Connected wins over unavailable. A handle to no BTS gives details starting with "null".
        return address + (isConnected() ? " (connected)" : unavailable ? " (unavailable)" : " (not connected)");
    }

    /** The features the connected BTS supports. */
    public BtsCapabilities getCapabilities() {
        // Needs an open connection; while none is held, connection is null.
        return new BtsCapabilities(connection.getCapabilities());
    }

    /** The connected BTS as it tells of itself: its type, SW release and number. */
    public Bts getBtsDescriptor() {
        try {
            // An unknown type throws IllegalArgumentException from valueOf and is not caught. An
            // unknown release name has no public field in Bts and becomes an
            // IllegalStateException.
            Bts bts = new Bts(Bts.Type.valueOf(connection.getBtsType()),
                    (Bts.Release) Bts.class.getField(connection.getRelease()).get(null));
            bts.setBtsNumber(connection.getBtsNumber());
            return bts;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unknown release " + connection.getRelease(), e);
        }
    }
}
