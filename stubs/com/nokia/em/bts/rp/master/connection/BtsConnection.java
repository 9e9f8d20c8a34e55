package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.coreasset.commissioning.CommissioningTask;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferFactory;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the BTS site manager's connection to a BTS (outside code). It reaches only the
 * simulated BTS (SimulatedBts): connecting to any other address fails as if nothing answered.
 * Messages go to the BTS, answers are read per scenario, and the BTS calls back from its own thread.
 */
public class BtsConnection {
    private final String address;
    private SimulatedBts bts;
    private volatile boolean connected;
    private final List<BtsNotificationListener> listeners = new CopyOnWriteArrayList<>();

    public BtsConnection(String address) {
        this.address = address;
    }

    /** Connects; a ConnectException when nothing answers at the address. The stand-in takes any user. */
    public void connect(String user, String password, Map<String, String> options) throws IOException {
        SimulatedBts found = SimulatedBts.answering(address);
        if (found == null) {
            throw new ConnectException("Nothing answers at " + address);
        }
        bts = found;
        connected = true;
        found.attach(this);
    }

    public boolean isBTSConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        if (bts != null) {
            bts.detach(this);
        }
    }

    /** Called by the BTS when it drops the connection (it restarts). */
    void dropped() {
        connected = false;
    }

    /** The BTS at the other end, for the scenarios run over this connection. */
    public SimulatedBts getBts() {
        return bts;
    }

    /** The features the BTS supports, as it tells on connecting. */
    public List<String> getCapabilities() {
        return bts.getList("capabilities");
    }

    /** What the BTS tells of itself on connecting: its type, SW release and number (its object id). */
    public String getBtsType() {
        return bts.get("type");
    }

    public String getRelease() {
        return bts.get("release");
    }

    public String getBtsNumber() {
        return bts.get("objectId");
    }

    /** Subscribes to the notifications the BTS sends on its own (they come from the BTS's thread). */
    public void subscribeNotification(BtsNotificationListener listener) {
        listeners.add(listener);
    }

    void notification(BtsMessage message) {
        for (BtsNotificationListener listener : listeners) {
            listener.btsNotificationReceived(message);
        }
    }

    public int createScenario() {
        return bts.createScenario();
    }

    public void deleteScenario(int scenario) {
        bts.deleteScenario(scenario);
    }

    public void sendToBTS(BtsMessage message) {
        bts.later(() -> bts.answer(message));
    }

    /** The next message of the BTS for the scenario, or null when none comes within the timeout (ms). */
    public BtsMessage receiveFromBTS(int scenario, long timeout) {
        return bts.receive(scenario, timeout);
    }

    public FileTransferFactory getFileTransferFactory() {
        return new FileTransferFactory(bts);
    }

    /** Reads the configuration of the BTS; the answer (null on failure) comes from the BTS's thread. */
    public void readConfiguration(Consumer<BtsConfig> answer) {
        bts.later(() -> answer.accept(connected ? bts.getConfiguration() : null));
    }

    /**
     * Asks the BTS for its tech log: the BTS writes it, offers it to the task (onFileTransferInfos)
     * and then notifies the task, from its own thread.
     */
    public void requestTechLog(CommissioningTask task) {
        bts.later(() -> {
            if (connected) {
                task.onFileTransferInfos(bts.writeTechLog());
            }
            synchronized (task) {
                task.notifyAll();
            }
        });
    }
}
