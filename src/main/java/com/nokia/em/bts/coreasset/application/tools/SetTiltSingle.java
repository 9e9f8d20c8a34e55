package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.raml.runtime.deltascf.DeltaScfTask;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.message.ResponseMessage;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaScenarioListener;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BtsNotificationListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sets the antenna tilt for individual sectors.
 */
public class SetTiltSingle extends BaseTiltSingle {

    ConnectionScenarioRunner scenario;
    boolean waiting;
    boolean succeeded;

    private final static String[] messages = decode(new String[] {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "\u0000\u0009 61\u0015\u000c9'\u0014", // 16: tiltValues
            "\u0004\u0012%/\u0006\u0006\u0019\u0005&\u0014", // 17: primaryIds
            "\u0007\u0005/-\u0009\u0010\u0001>;.\u0010\u0013", // 18: secondaryIds
            "", "", ""
    }, new int[] { 116, 96, 76, 66, 103 });

    /**
     * Reverses the XOR encoding of the given string table with a five-element key.
     */
    private static String[] decode(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] ^= key[j % key.length];
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }


    @Override
    protected void reset() {

        super.reset();

        this.waiting = false;
        this.succeeded = false;

    }

    @Override
    public OperationResult execute(BtsHandle handle, ToolContext tctx, ToolArguments args) {

        readArguments(args);

        String username = tctx.getUserName();
        String password = tctx.getPassword();

        Map<String, String> connectionProperties = getConnectionProperties(args);

        FeedbackResult result = new FeedbackResult(targetName);

        // retrieve requested tilt ranges
        List<TiltRange> requestedRanges;
        try {
            requestedRanges = readTiltRanges(args);
        } catch (Exception e) {
            AppLog.error(messages[14], e);
            result.setSuccess(false);
            result.setMessage(messages[1]);
            result.setErrorCode(3);
            return result;
        }

        if (requestedRanges == null) {
            result.setSuccess(false);
            result.setMessage(messages[6]);
            result.setErrorCode(3);
            return result;
        }

        // check if we have a valid connection, and create a new one if needed
        boolean newConnection = false;
        if (handle == null) {
            handle = openHandle(targetName, password, username, connectionProperties);
            newConnection = true;
        }
        if (handle.isConnected()) {

            BtsConnection conn = handle.getConnection();

            // connected, check if we have configuration retrieved for current BTS
            BtsConfig cfg = handle.getConfiguration();
            if (cfg == null) {
                // fetch configuration manually and store into handle
                cfg = readConfig(handle);
                handle.setConfiguration(cfg);
            }

            applyTilts: {
                // add also the found sectors to result
                result.setConfigDescription(getConfigDescription(cfg));

                if (cfg == null) {
                    // without configuration we cannot continue
                    AppLog.error(messages[3] + targetName);
                    result.setSuccess(false);
                    result.setMessage(messages[9]);
                    result.setErrorCode(96);
                    break applyTilts;
                }

                // for each sector ID in request table, try to execute tilt
                this.scenario = new ConnectionScenarioRunner(conn);

                Iterator<TiltRange> rangeIterator = requestedRanges.iterator();
                int tiltPerformed = 0;
                int tiltApplied = 0;
                int tiltTotal = 0;

                while (rangeIterator.hasNext()) {

                    TiltRange tiltRange = rangeIterator.next();

                    tiltTotal++;
                    SiteConfig site = findSite(cfg, tiltRange);

                    if (site == null) {
                        // no sector configuration found
                        AppLog.error(messages[10] + tiltRange.getAntenna() + messages[11] + targetName);
                        continue;
                    } else if (!site.getType().equalsIgnoreCase(messages[12])) {
                        AppLog.error(messages[4] + tiltRange.getAntenna() + messages[5] + targetName);
                        continue;
                    }

                    // finally apply tilt value
                    tiltPerformed++;
                    if (applyTilt(site, tiltRange.getTilt(), conn)) {
                        tiltApplied++;
                    }

                }

                if (tiltPerformed == 0) {
                    AppLog.error(messages[13]);
                    result.setSuccess(false);
                    result.setMessage(messages[2]);
                    result.setErrorCode(95);
                    break applyTilts;
                } else if (tiltTotal != tiltApplied) {
                    result.setSuccess(false);
                    result.setMessage(tiltApplied + "/" + tiltTotal + messages[8]);
                    result.setErrorCode(94);
                    break applyTilts;
                } else {
                    result.setMessage(tiltApplied + "/" + tiltTotal + messages[0]);
                }

                if (DeltaScfTask.isSupported(handle.getBtsDescriptor())) {
                    File scfFile = createScfFile(handle, scenario);
                    DeltaScfTask downloadTask = new DeltaScfTask(handle, scfFile);
                    FeedbackResult downloadResult = downloadTask.execute(messages[7]);

                    if (downloadResult.getErrorCode() != 0) {
                        // failure has occurred, process result
                        result.setSuccess(false);
                        result.setErrorCode(downloadResult.getErrorCode());
                        result.setMessage(downloadResult.getMessage());
                    }
                }
            }

            // disconnect if needed
            closeHandle(handle, newConnection);
            return result;
        }

        // fill result with connection status
        reportNotConnected(result, handle);

        return result;
    }

    /**
     * reads specified tilt ranges and returns them as list
     */
    private List<TiltRange> readTiltRanges(ToolArguments args) {

        String primaryIds = args.getValue(messages[17]);
        String secondaryIds = args.getValue(messages[18]);
        String tiltValues = args.getValue(messages[16]);

        if ((primaryIds == null) && (secondaryIds == null)) {
            AppLog.error(messages[20]);
            return null;
        } else {
            setUseAltList(primaryIds != null);
        }

        if (tiltValues == null) {
            AppLog.error(messages[15]);
            return null;
        }

        List<TiltRange> result = new ArrayList<TiltRange>();
        StringTokenizer siteTokenizer = new StringTokenizer(useAltList ? primaryIds : secondaryIds, ",");
        StringTokenizer valueTokenizer = new StringTokenizer(tiltValues, ",");

        if (siteTokenizer.countTokens() != valueTokenizer.countTokens()) {
            AppLog.error(messages[19]);
            return null;
        }

        while (valueTokenizer.hasMoreTokens()) {
            String siteToken = siteTokenizer.nextToken();
            if (useAltList) {
                // the ID must be numeric
                Integer.valueOf(siteToken);
            }
            float tiltValue = Float.valueOf(valueTokenizer.nextToken());

            result.add(new TiltRange(siteToken, tiltValue));
        }

        return result;
    }

    /**
     * executes tilt operation on given site and returns whether it succeeded
     */
    private boolean applyTilt(SiteConfig sc, float tilt, BtsConnection conn) {
        waiting = true;
        succeeded = true;

        conn.subscribeNotification(new TiltStateListener(sc));
        TiltListener listener = new TiltListener(sc);
        Thread scThread = new SetTiltThread(this, listener, sc, tilt);
        scThread.start();

        synchronized (scThread) {
            try {
                while (scThread.isAlive()) {
                    scThread.wait();
                }
            } catch (Exception e) {
                succeeded = false;
            }
        }

        return succeeded;
    }

    private final class TiltListener extends AntennaScenarioListener {

        private final SiteConfig config;

        private final static String[] listenerMessages = decode(new String[] {
                "", "", "", ""
        }, new int[] { 78, 18, 89, 124, 45 });

        private TiltListener(SiteConfig sc) {
            config = sc;
        }

        @Override
        public void onTiltComplete() {
            AppLog.debug(listenerMessages[1] + describeSite(config) + listenerMessages[0] + targetName);

            synchronized (this) {
                // notify for waiting thread that response is received
                waiting = false;
                this.notify();
            }
        }

        @Override
        public void onTiltFailed(int failureCauseId) {
            AppLog.error(listenerMessages[2] + describeSite(config) + listenerMessages[3] + targetName);

            synchronized (this) {
                succeeded = false;
                // notify for waiting thread that response is received
                waiting = false;
                this.notify();
            }
        }
    }

    private final class TiltStateListener implements BtsNotificationListener {

        private final SiteConfig config;

        private final static String[] stateMessages = decode(new String[] {
                "", "", "", "", ""
        }, new int[] { 10, 91, 44, 1, 96 });

        private TiltStateListener(SiteConfig sc) {
            this.config = sc;
        }

        @Override
        public void btsNotificationReceived(BtsMessage message) {

            if (message instanceof ResponseMessage) {
                ResponseMessage response = (ResponseMessage) message;
                if (response.getMessageType() == 10) {
                    processResponse(response);
                }
            }

        }

        private void processResponse(ResponseMessage msg) {
            NodeList items = msg.getNodes();

            boolean tiltStopNotified = false;
            boolean siteAvailable = false;

            for (int i = 0; i < items.getLength(); i++) {
                Node cellItem = items.item(i);

                if (!cellItem.hasChildNodes())
                    continue;

                String detail = cellItem.getNodeName();
                String value = cellItem.getFirstChild().getNodeValue();

                if (stateMessages[4].equalsIgnoreCase(detail) && value.equalsIgnoreCase(String.valueOf(config.getId()))) {
                    siteAvailable = true;
                } else if (stateMessages[2].equalsIgnoreCase(detail)) {
                    if (stateMessages[0].equalsIgnoreCase(value)) {
                        tiltStopNotified = true;
                    }
                }
            }

            if (tiltStopNotified && siteAvailable) {
                synchronized (config) {
                    try {
                        Logger.getLogger(this.getClass()).debug(stateMessages[1]);
                        TimeUnit.MILLISECONDS.sleep(10000);
                    } catch (InterruptedException e) {
                        AppLog.error(stateMessages[3], e);
                    }
                    waiting = false;
                    this.config.notify();
                }
            }
        }
    }

    @Override
    protected String getToolName() {
        return messages[21];
    }
}
