package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaOperationListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaScenarioListener;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioListener;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.SfpMonitorEvent;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.SfpMonitorListener;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileOperationListener;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the BTS site manager's scenarios over a connection (outside code). Each scenario is
 * a job of the simulated BTS at the other end of the connection: it works on the BTS's data and
 * reports to its listener from the BTS's thread.
 */
public class ConnectionScenarioRunner implements ScenarioFactory {
    private final SimulatedBts bts;

    public ConnectionScenarioRunner(BtsConnection connection) {
        bts = connection.getBts();
    }

    /**
     * Tilts the antenna of the site; the BTS takes antennaMoveTime ms to move it, then sends the site's
     * state. It fails (cause 1) when the tilt is outside the antenna's range (minTilt..maxTilt).
     */
    public Scenario setTilt(AntennaScenarioListener listener, SiteConfig site, float tilt) {
        String key = "site." + site.getId() + ".";
        return new Scenario(bts, () -> {
            bts.moveAntenna();
            if (tilt < Float.parseFloat(bts.get(key + "minTilt")) || tilt > Float.parseFloat(bts.get(key + "maxTilt"))) {
                listener.onTiltFailed(1);
                return;
            }
            bts.set(key + "tilt", String.valueOf(tilt));
            bts.notifySiteState(site.getId());
            listener.onTiltComplete();
        });
    }

    /** Sets the tilt range of the site's antenna, in the same way; it fails (1) when min is above max. */
    public Scenario setTiltRange(AntennaOperationListener listener, SiteConfig site, float min, float max) {
        String key = "site." + site.getId() + ".";
        return new Scenario(bts, () -> {
            bts.moveAntenna();
            if (min > max) {
                listener.onError(1);
                return;
            }
            bts.set(key + "minTilt", String.valueOf(min));
            bts.set(key + "maxTilt", String.valueOf(max));
            bts.notifySiteState(site.getId());
            listener.onComplete();
        });
    }

    /** Resets the BTS: it restarts (dropping its connections) and the scenario completes once it is back. */
    public Scenario reset(ScenarioListener listener, boolean hard) {
        return new Scenario(bts, () -> {
            bts.restart("reset", hard);
            listener.completed();
        });
    }

    /** Resets the connectivity of the BTS, in the same way. */
    public Scenario connectivityReset(ScenarioListener listener, boolean hard) {
        return new Scenario(bts, () -> {
            bts.restart("connectivity reset", hard);
            listener.completed();
        });
    }

    @Override
    public Scenario createScenario(FileTransferListener transfer, ScenarioListener listener, File file, boolean force) {
        Scenario[] scenario = { null };
        scenario[0] = new Scenario(bts, () -> bts.receiveSoftware(file, force, transfer, listener, scenario[0]));
        return scenario[0];
    }

    /** The values of an SFP module (sfp.<id>.<key> in the BTS's data) that its monitoring reports. */
    private static final String[] SFP_KEYS = { "port", "vendor", "serialNumber", "connectorType", "wavelength",
            "bitRate", "temperature", "supplyVoltage", "biasCurrent", "txPower", "rxPower" };
    private static final String SFP_RESULT_FILE = "sfpmonitor.xml";
    /** The identity of a module it sends (key, field name) and its diagnostics (key, kind, unit). */
    private static final String[][] SFP_FIELDS = { { "port", "name" }, { "vendor", "VENDOR" },
            { "serialNumber", "SERIAL_NUMBER" }, { "connectorType", "CONNECTOR_TYPE" }, { "wavelength", "SFP_WAVELENGTH" },
            { "bitRate", "SFP_TRANSMISSION_RATE" } };
    private static final String[][] SFP_DIAGNOSTICS = { { "temperature", "MODULE_TEMPERATURE", "\u00b0C" },
            { "supplyVoltage", "TRANSCEIVER_TX_SUPPLY_VOLTAGE", "V" }, { "biasCurrent", "TRANSCEIVER_TX_BIAS_CURRENT", "mA" },
            { "txPower", "TRANSCEIVER_TX_POWER", "dBm" }, { "rxPower", "TRANSCEIVER_RX_OPTICAL_POWER", "dBm" } };
    /** The values of a cable (cable.<id>.<key>) it sends (key, CableField name). */
    private static final String[][] CABLE_FIELDS = { { "delay", "LINK_CABLE_DELAY" }, { "delayUnit", "LINK_CABLE_DELAY_UNIT" },
            { "type", "LINK_TYPE" } };

    /**
     * Monitors the SFP modules of the BTS: it reports their data as one DOM node, an sfpData element with a
     * section per module (id, name, identity fields, and an attribute element per diagnostic with id, type,
     * value, unit and the timestamp of now) and a record per cable (id, the ids of the modules at its ends as
     * firstEndpoint and secondEndpoint, CableField values), keeps a RAML document (a managedObject of class SFP per module)
     * as its result file and stops. It aborts (0) when the BTS has no SFP modules.
     */
    @Override
    public Scenario createScenario(SfpMonitorListener listener) {
        return new Scenario(bts, () -> {
            List<String> sfps = bts.getList("sfps");
            if (sfps.isEmpty()) {
                listener.onMonitorAborted(0);
                return;
            }
            listener.onMonitorStart();
            try {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element cmData = document.createElement("cmData");
                document.appendChild(document.createElement("raml")).appendChild(cmData);
                Element sfpData = document.createElement("sfpData");
                String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date());
                for (String id : sfps) {
                    String dn = "MRBTS-" + bts.get("objectId") + "/SFP-" + id;
                    Element section = append(sfpData, "section", null);
                    append(section, "id", dn);
                    for (String[] field : SFP_FIELDS) {
                        append(section, field[1], bts.get("sfp." + id + "." + field[0]));
                    }
                    for (String[] diagnostic : SFP_DIAGNOSTICS) {
                        Element attribute = append(section, "attribute", null);
                        append(attribute, "id", dn + "/" + diagnostic[0]);
                        append(attribute, "type", diagnostic[1]);
                        append(attribute, "value", bts.get("sfp." + id + "." + diagnostic[0]));
                        append(attribute, "unit", diagnostic[2]);
                        append(attribute, "timestamp", now);
                    }

                    Element module = (Element) cmData.appendChild(document.createElement("managedObject"));
                    module.setAttribute("class", "SFP");
                    module.setAttribute("distName", dn);
                    for (String key : SFP_KEYS) {
                        Element p = (Element) module.appendChild(document.createElement("p"));
                        p.setAttribute("name", key);
                        p.setTextContent(bts.get("sfp." + id + "." + key));
                    }
                }
                for (String id : bts.getList("cables")) {
                    String mrbts = "MRBTS-" + bts.get("objectId");
                    List<String> ends = bts.getList("cable." + id + ".sfps");
                    Element record = append(sfpData, "record", null);
                    append(record, "id", mrbts + "/CABLE-" + id);
                    append(record, "firstEndpoint", mrbts + "/SFP-" + ends.get(0));
                    append(record, "secondEndpoint", mrbts + "/SFP-" + ends.get(1));
                    for (String[] field : CABLE_FIELDS) {
                        append(record, field[1], bts.get("cable." + id + "." + field[0]));
                    }
                }
                File result = bts.getFile(SFP_RESULT_FILE);
                result.deleteOnExit();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(result));
                listener.onDataReceived(new SfpMonitorEvent(sfpData));
                listener.onMonitorStop();
            } catch (Exception e) {
                listener.onMonitorFailed(1);
            }
        });
    }

    private static Element append(Element parent, String name, String text) {
        Element child = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
        if (text != null) {
            child.setTextContent(text);
        }
        return child;
    }

    /** Copies the result file of the SFP monitoring to a local file; onFailure when the BTS has none. */
    @Override
    public Scenario fetchResultFile(FileOperationListener listener) {
        return new Scenario(bts, () -> {
            File result = bts.getFile(SFP_RESULT_FILE);
            if (!result.exists()) {
                listener.onFailure(SFP_RESULT_FILE);
                return;
            }
            try {
                File local = File.createTempFile("sfpmonitor", ".xml");
                Files.copy(result.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onFileReceived(local.getPath(), SFP_RESULT_FILE);
            } catch (IOException e) {
                listener.onTransferError(null, SFP_RESULT_FILE, 1);
            }
        });
    }

    /**
     * Runs the fault diagnosis of the pages for the technology (kept as faultDiagnosis.pages, a map of page slot to
     * page number, and faultDiagnosis.technology): the status is the BTS's hardware state (36: working).
     */
    public Scenario createScenario(com.nokia.em.bts.coreasset.scenario.techlogfiles.ScenarioListener listener, String name,
            int technology, Map<Long, Long> pages) {
        return new Scenario(bts, () -> {
            bts.set("faultDiagnosis.pages", String.valueOf(pages));
            bts.set("faultDiagnosis.technology", String.valueOf(technology));
            listener.onStatus(bts.getInt("hwState"));
        });
    }

    /**
     * Changes the RAD parameters of the unit at the address: the BTS stores each value (rad.<address>.<parameter>)
     * and the mode and reports 36; 68 when none of its units (radUnits) has the address.
     */
    public Scenario createParamScenario(com.nokia.em.bts.coreasset.scenario.techlogfiles.ScenarioListener listener,
            String address, int mode, Map<Long, Long> params) {
        return new Scenario(bts, () -> {
            if (!bts.getList("radUnits").contains(address)) {
                listener.onResult(68);
                return;
            }
            for (Map.Entry<Long, Long> param : params.entrySet()) {
                bts.set("rad." + address + "." + param.getKey(), String.valueOf(param.getValue()));
            }
            bts.set("rad." + address + ".mode", String.valueOf(mode));
            listener.onResult(36);
        });
    }

    /** Switches every RAD unit of the BTS (radUnits) to single mode (1, stored as rad.<unit>.mode) and reports 36. */
    public Scenario createScenario(com.nokia.em.bts.coreasset.scenario.techlogfiles.ScenarioListener listener, String name) {
        return new Scenario(bts, () -> {
            for (String unit : bts.getList("radUnits")) {
                bts.set("rad." + unit + ".mode", "1");
            }
            listener.onResult(36);
        });
    }

    public static FileTransferInfo createFileTransferInfo() {
        return new FileTransferInfo();
    }
}
