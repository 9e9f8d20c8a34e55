package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.message.RequestMessage;
import com.nokia.em.bts.coreasset.message.StatusMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ReplyMessage;
import com.nokia.em.bts.coreasset.message.StateMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.message.SendMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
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

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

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
                if (request.getAction() == 12 && get("software.received") != null) {
                    // activation: the SW received last becomes the running one
                    set("software", get("software.received"));
                    data.remove("software.received");
                }
                send(new StatusMessage(request.getId(), getInt("hwState")));
            }
        } else if (message instanceof SendMessage) {
            answer((SendMessage) message);
        } else if (message.getText() != null) {
            // a script for a unit of the BTS (BTS or TRS): the unit takes it and keeps the last one
            set("script." + message.getDestination().name().toLowerCase(), message.getText());
        }
    }

    /**
     * Receives a SW file (on its thread) in blocks, telling the transfer listener, and keeps it as the
     * received SW (software.received) that an activation makes the running one. A file the BTS already
     * holds is not sent again unless forced. A stopped scenario ends the transfer and drops the part
     * received; a file that cannot be read fails it (code 2). The listener hears how it ended.
     */
    public void receiveSoftware(File file, boolean force, FileTransferListener transfer, ScenarioListener listener,
            Scenario scenario) {
        String name = file.getName();
        File stored = getFile(name);
        try {
            transfer.transferStarted(name, file.length());
            if (force || !stored.isFile() || Files.mismatch(file.toPath(), stored.toPath()) != -1) {
                stored.deleteOnExit();
                long done = 0;
                try (InputStream in = Files.newInputStream(file.toPath());
                        OutputStream out = Files.newOutputStream(stored.toPath())) {
                    byte[] block = new byte[65536];
                    for (int n; !scenario.isStopped() && (n = in.read(block)) > 0;) {
                        out.write(block, 0, n);
                        done += n;
                        transfer.transferProgress(name, done);
                    }
                }
                if (scenario.isStopped()) {
                    stored.delete();
                    return;
                }
            }
            set("software.received", name);
            transfer.transferCompleted(name);
            listener.completed();
        } catch (IOException e) {
            transfer.transferFailed(name, 2);
            listener.failed(2);
        }
    }

    /**
     * Answers a RAML request: the ids of its managed objects must be the BTS's object id or its sites,
     * else it is refused (Nack), as is an unreadable one. The values it gives for sites are stored, a
     * delta SCF that counts up configVersion. The request comes back as the result.
     */
    private void answer(SendMessage request) {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request.getText())));
        } catch (Exception e) {
            send(new NackMessage(request.getId()));
            return;
        }
        NodeList objects = doc.getElementsByTagName("managedObject");
        List<Element> sites = new ArrayList<>();
        for (int i = 0; i < objects.getLength(); i++) {
            Element object = (Element) objects.item(i);
            if (object.getAttribute("class").equals("IPTEST")) {
                answerIpTest(request, doc, object);
                return;
            }
            if (getList("sites").contains(object.getAttribute("id"))) {
                sites.add(object);
            } else if (!object.getAttribute("id").equals(get("objectId"))) {
                send(new NackMessage(request.getId()));
                return;
            }
        }
        for (Element site : sites) {
            NodeList params = site.getElementsByTagName("p");
            for (int i = 0; i < params.getLength(); i++) {
                Element p = (Element) params.item(i);
                set("site." + site.getAttribute("id") + "." + p.getAttribute("name"), p.getTextContent());
            }
        }
        if (!sites.isEmpty()) {
            set("configVersion", String.valueOf(Integer.parseInt(data.getProperty("configVersion", "0")) + 1));
        }
        send(new ResultMessage(request.getId(), doc));
    }

    /**
     * Answers an IP test request (a managedObject of class IPTEST with the test address tsIp and its mask
     * tsMask): it is rejected (accepted 0) with an errorText when the address or the mask is not a dotted
     * IPv4 address, else accepted (1) with reachable 1 when the address is one of ipTest.reachable, 0 when not.
     * The answer is the request with these values added.
     */
    private void answerIpTest(SendMessage request, Document doc, Element test) {
        String address = null;
        String mask = null;
        NodeList params = test.getElementsByTagName("p");
        for (int i = 0; i < params.getLength(); i++) {
            Element p = (Element) params.item(i);
            if (p.getAttribute("name").equals("tsIp")) {
                address = p.getTextContent();
            } else if (p.getAttribute("name").equals("tsMask")) {
                mask = p.getTextContent();
            }
        }
        String dotted = "(\\d{1,3})(\\.\\d{1,3}){3}";
        String error = address == null || !address.matches(dotted) ? "invalid test address " + address
                : !mask.matches(dotted) ? "invalid mask " + mask : null;
        set("ipTest.last", address + "/" + mask);
        addParam(doc, test, "accepted", error == null ? "1" : "0");
        if (error == null) {
            addParam(doc, test, "reachable", getList("ipTest.reachable").contains(address) ? "1" : "0");
        } else {
            addParam(doc, test, "errorText", error);
        }
        send(new ResultMessage(request.getId(), doc));
    }

    private static void addParam(Document doc, Element object, String name, String value) {
        Element p = (Element) object.appendChild(doc.createElement("p"));
        p.setAttribute("name", name);
        p.setTextContent(value);
    }

    /** Tells every connection the state of the site: a state notification (type 10), its values as DOM nodes. */
    public void notifySiteState(String site) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element state = doc.createElement("site");
            for (String key : new TreeSet<>(data.stringPropertyNames())) {
                if (key.startsWith("site." + site + ".")) {
                    state.appendChild(doc.createElement(key.substring(key.lastIndexOf('.') + 1))).setTextContent(get(key));
                }
            }
            for (BtsConnection connection : connections) {
                connection.notification(new StateMessage(0, 10, state.getChildNodes()));
            }
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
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
     * (hardRestartTime) ms and counts the reset in its state, in all (resets) and per kind
     * (resets.soft.reset, resets.hard.connectivity.reset, ...).
     */
    public void restart(String kind, boolean hard) {
        restarting = true;
        for (BtsConnection connection : connections) {
            connection.dropped();
        }
        connections.clear();
        set("resets", String.valueOf(Integer.parseInt(data.getProperty("resets", "0")) + 1));
        set("lastReset", (hard ? "hard " : "soft ") + kind);
        String count = "resets." + (hard ? "hard." : "soft.") + kind.replace(' ', '.');
        set(count, String.valueOf(Integer.parseInt(data.getProperty(count, "0")) + 1));
        try {
            Thread.sleep(getInt(hard ? "hardRestartTime" : "restartTime"));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        restarting = false;
    }

    /** Moves an antenna (on the BTS's thread): it takes antennaMoveTime ms. */
    public void moveAntenna() {
        try {
            Thread.sleep(getInt("antennaMoveTime"));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
