package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.message.RequestMessage;
import com.nokia.em.bts.coreasset.message.StatusMessage;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ReplyMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the BTS itself (a device, not rebuilt): one simulated BTS in this process, behind
 * BtsConnection and ConnectionScenarioRunner. Its address and state come from the data file
 * simulated-bts.properties (a resource on the classpath) and change as it works. It answers from
 * its own thread: messages are answered per scenario, scenarios run there and call back from there.
 */
public class SimulatedBts {
    private static final String DATA = "/simulated-bts.properties";
    private static SimulatedBts instance;

    private final Properties data = new Properties();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(job -> {
        Thread thread = new Thread(job, "simulated BTS");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger lastScenario = new AtomicInteger();
    private final Map<Integer, BlockingQueue<BtsMessage>> scenarios = new ConcurrentHashMap<>();
    private final Set<BtsConnection> connections = ConcurrentHashMap.newKeySet();
    private final File storage;
    private volatile boolean restarting;

    private SimulatedBts() throws IOException {
        try (InputStream in = SimulatedBts.class.getResourceAsStream(DATA)) {
            data.load(in);
        }
        storage = Files.createTempDirectory("simulated-bts").toFile();
        storage.deleteOnExit();
    }

    /** The simulated BTS (its data is read on first use). */
    public static synchronized SimulatedBts getInstance() {
        if (instance == null) {
            try {
                instance = new SimulatedBts();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** The BTS if it answers at the address (not while it restarts), else null. */
    static SimulatedBts answering(String address) {
        SimulatedBts bts = getInstance();
        return bts.get("address").equals(address) && !bts.restarting ? bts : null;
    }

    public String get(String key) {
        return data.getProperty(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(get(key).trim());
    }

    /** A comma-separated value as a list (empty when the key is missing). */
    public List<String> getList(String key) {
        String value = get(key);
        List<String> list = new ArrayList<>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /** Changes the state of the BTS (in this process only). */
    public void set(String key, String value) {
        data.setProperty(key, value);
    }

    /** Runs a job on the BTS's own thread, after the jobs before it. */
    public void later(Runnable job) {
        worker.execute(job);
    }

    void attach(BtsConnection connection) {
        connections.add(connection);
    }

    void detach(BtsConnection connection) {
        connections.remove(connection);
    }

    int createScenario() {
        return lastScenario.incrementAndGet();
    }

    void deleteScenario(int scenario) {
        scenarios.remove(scenario);
    }

    /** Queues a message of the BTS for the scenario. */
    public void send(BtsMessage message) {
        scenarios.computeIfAbsent(message.getId(), id -> new LinkedBlockingQueue<>()).add(message);
    }

    BtsMessage receive(int scenario, long timeout) {
        try {
            return scenarios.computeIfAbsent(scenario, id -> new LinkedBlockingQueue<>()).poll(timeout,
                    TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Answers a message sent to the BTS (on its thread). A state change request (type 7) for the
     * BTS's object id is accepted and followed by the BTS's hardware state; any other request is
     * refused. Messages of other kinds are not answered.
     */
    void answer(BtsMessage message) {
        if (message instanceof RequestMessage) {
            RequestMessage request = (RequestMessage) message;
            boolean accepted = request.getType() == 7 && request.getObjectId() == getInt("objectId");
            send(new ReplyMessage(request.getId(), accepted));
            if (accepted) {
                send(new StatusMessage(request.getId(), getInt("hwState")));
            }
        }
    }

    /** The configuration of the BTS: name, object id, board type, release and its sites. */
    public BtsConfig getConfiguration() {
        BtsConfig config = new BtsConfig();
        config.setName(get("name"));
        config.setObjectId(getInt("objectId"));
        config.setBoardType(getInt("boardType"));
        config.setRelease(get("release"));
        for (String id : getList("sites")) {
            SiteConfig site = new SiteConfig(config, 1);
            site.setValue("id", id);
            String prefix = "site." + id + ".";
            for (String key : data.stringPropertyNames()) {
                if (key.startsWith(prefix)) {
                    site.setValue(key.substring(prefix.length()), get(key));
                }
            }
            config.getSites().add(site);
        }
        return config;
    }

    /** Writes the tech log (the BTS's state) into a file of the BTS and offers it for fetching. */
    List<FileTransferInfo> writeTechLog() {
        Date now = new Date();
        String name = "techlog-" + get("objectId") + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(now) + ".txt";
        File file = new File(storage, name);
        file.deleteOnExit();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("Tech log of " + get("name") + " at " + get("address") + ", written " + now);
            for (String key : new TreeSet<>(data.stringPropertyNames())) {
                out.println(key + "=" + get(key));
            }
        } catch (IOException e) {
            return Collections.emptyList();
        }
        FileTransferInfo info = new FileTransferInfo();
        info.setFilePath(name);
        return Collections.singletonList(info);
    }

    /** A file of the BTS by its path there. */
    public File getFile(String path) {
        return new File(storage, path);
    }

    /**
     * Restarts the BTS (on its thread): it drops its connections, does not answer for restartTime
     * (hardRestartTime) ms and counts the reset in its state.
     */
    public void restart(String kind, boolean hard) {
        restarting = true;
        for (BtsConnection connection : connections) {
            connection.dropped();
        }
        connections.clear();
        set("resets", String.valueOf(Integer.parseInt(data.getProperty("resets", "0")) + 1));
        set("lastReset", (hard ? "hard " : "soft ") + kind);
        try {
            Thread.sleep(getInt(hard ? "hardRestartTime" : "restartTime"));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        restarting = false;
    }
}
