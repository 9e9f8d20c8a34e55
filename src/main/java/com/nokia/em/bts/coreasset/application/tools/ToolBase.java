package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.ConfigurationLoader;
import com.nokia.em.bts.coreasset.message.RequestMessage;
import com.nokia.em.bts.coreasset.message.StatusMessage;
import com.nokia.em.bts.coreasset.scenario.ScenarioFactory;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ReplyMessage;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Per-BTS worker of a tool: a ToolImpl runs one ToolBase per BTS. It holds what every tool shares:
 * the common options, opening and closing the BTS handle, reading the BTS configuration and
 * fetching files from the BTS.
 */
public abstract class ToolBase {
    /**
     * These are static, so they are shared by every tool and every thread in the JVM.
     */
    public static int updateCount;
    public static int counter;
    public static int debugLevel;
    public static int bd;

    /** Default wait for an answer of the BTS, in milliseconds. */
    static final int DEFAULT_TIMEOUT = 60000;

    /**
     * Named after the concrete class, so each tool logs under its own category.
     */
    protected final Logger log = Logger.getLogger(getClass());

    /** The BTS (its address) this tool runs on. */
    protected String targetName;
    /** Wait for an answer of the BTS, in milliseconds. */
    protected int timeout = DEFAULT_TIMEOUT;
    protected boolean verbose;
    /** Keep the files fetched from the BTS after they have been read. */
    protected boolean keepFiles;
    private String outputDirectory = ".";

    /** Reads the configuration in readConfig; ConfigurationCallback takes its result and wakes the reader. */
    ConfigurationLoader configurationLoader;
    /** Set when the FTP watchdog (FTPWatchdog) aborted a transfer. */
    boolean ftpAborted;

    /** A new tool is created for the thread that asked for it, so it starts busy. */
    private boolean busy = true;

    /**
     * Runs the tool on the BTS of the handle; a null handle means that the tool opens its own
     * handle to targetName.
     */
    public abstract OperationResult execute(BtsHandle handle, ToolContext context, ToolArguments args);

    boolean isBusy() {
        return busy;
    }

    /** Takes the tool for a run (and resets its per-run state) or gives it back. */
    void setBusy(boolean busy) {
        this.busy = busy;
        // Only taking the tool resets it. Giving it back keeps the last run's state until the next
        // take.
        if (busy) {
            reset();
        }
    }

    void setBtsId(String btsId) {
        targetName = btsId;
    }

    /** Resets the per-run state before the tool is used again. */
    protected void reset() {
        ftpAborted = false;
    }

    /** Ends a run: drops what the run held. */
    void release() {
        // The next readConfig creates a new loader.
        configurationLoader = null;
    }

    /** Cancels a running operation; tools that can be cancelled override it. */
    protected void abort() {
    }

    protected String getToolName() {
        return getClass().getSimpleName();
    }

    /** Reads the options every tool takes: -timeout seconds, -output directory, -verbose, -keepfiles. */
    protected void readArguments(ToolArguments args) {
        String value = args.getValue("timeout");
        if (value != null) {
            // Converts seconds to milliseconds: "-timeout 30" gives 30000. A non-number throws
            // NumberFormatException, and more than 2147483 seconds overflows the int.
            timeout = Integer.parseInt(value) * 1000;
        }
        value = args.getValue("output");
        if (value != null) {
            outputDirectory = value;
        }
        // An option missing from this command line turns off a flag set by a previous run.
        verbose = args.hasOption("verbose");
        keepFiles = args.hasOption("keepfiles");
    }

    /** The connection options: the "-option name=value" pairs of the command line. */
    protected Map<String, String> getConnectionProperties(ToolArguments args) {
        Map<String, String> options = new HashMap<>();
        if (args.containsKey("option")) {
            for (String option : args.get("option")) {
                // Splits at the first '=': "a=b=c" gives key "a" with value "b=c", and "flag"
                // gives value "". A repeated key keeps its last value.
                int eq = option.indexOf('=');
                options.put(eq < 0 ? option : option.substring(0, eq), eq < 0 ? "" : option.substring(eq + 1));
            }
        }
        return options;
    }

    protected String getOutputDirectory() {
        return outputDirectory;
    }

    /** Opens a handle to the BTS at the address. It is never null; when it fails the handle tells why. */
    protected BtsHandle openHandle(String address, String password, String user, Map<String, String> options) {
        // Returned even when open fails, so callers must check it; reportNotConnected tells why it
        // failed.
        BtsHandle handle = new BtsHandle(address);
        if (!handle.open(user, password, options)) {
            AppLog.debug("Cannot connect to " + address);
        }
        return handle;
    }

    /** Opens a handle to the BTS at the address with no connection options. */
    protected BtsHandle createConnection(String address, String password, String user) {
        return openHandle(address, password, user, new HashMap<>());
    }

    /** Hook right after the handle of a run has connected; tools that need it override it. */
    protected void prepare(BtsHandle handle) {
    }

    /** Hook after a file transfer to the BTS has ended; tools that need it override it. */
    protected void afterTransfer() {
    }

    /**
     * Asks the BTS to activate the SW it has received (a state change request for its object) and
     * waits until it works again: code 8 when it does not answer in time, 69 when it refuses or does
     * not come up working, 70 when its configuration cannot be read.
     */
    protected void activateSoftware(BtsHandle handle, OperationResult result) {
        // Using a configuration the handle already has saves a read that can take up to the
        // timeout.
        BtsConfig config = handle.getConfiguration() != null ? handle.getConfiguration() : readConfig(handle);
        int code = 70;
        if (config != null) {
            BtsConnection connection = handle.getConnection();
            int scenario = connection.createScenario();
            connection.sendToBTS(new RequestMessage(scenario, config.getObjectId(), 7, 12));
            // There can be up to two waits of the full timeout: one for the reply, then one for
            // the state.
            BtsMessage reply = connection.receiveFromBTS(scenario, timeout);
            // Any other reply type, or a refusal, counts as not accepted and skips the wait for
            // the state.
            boolean accepted = reply instanceof ReplyMessage && ((ReplyMessage) reply).isAccepted();
            BtsMessage state = accepted ? connection.receiveFromBTS(scenario, timeout) : null;
            // Deleted before the outcome is judged, on every path that sent the request.
            connection.deleteScenario(scenario);
            // No reply, or an accepted request with no state in time, gives 8. A refusal, or any
            // state other than a status with hardware state 36, gives 69.
            if (reply == null || accepted && state == null) {
                code = 8;
            } else {
                code = state instanceof StatusMessage && ((StatusMessage) state).getHwState() == 36 ? 0 : 69;
            }
        }
        if (code != 0) {
            result.setSuccess(false);
            result.setErrorCode(code);
        }
    }

    /** Closes the handle if this tool opened it. */
    protected void closeHandle(BtsHandle handle, boolean owned) {
        // A handle passed in by the caller (owned false) stays open.
        if (owned && handle != null) {
            handle.close();
        }
    }

    /** Reads the configuration of the BTS; null when the BTS does not give it in time. */
    protected BtsConfig readConfig(BtsHandle handle) {
        // A one-element array so the callback can hand back the configuration. It stays null on a
        // timeout or an interrupt.
        BtsConfig[] site = { null };
        configurationLoader = new ConfigurationLoader(handle.getConnection());
        // The load starts while this thread holds the loader's monitor, so a notify on the loader
        // cannot arrive before the wait begins.
        synchronized (configurationLoader) {
            configurationLoader.load(new ConfigurationCallback(this, site));
            try {
                configurationLoader.wait(timeout);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns what has arrived, usually null.
                Thread.currentThread().interrupt();
            }
        }
        return site[0];
    }

    /** A one-line summary of the configuration ("" for none). */
    protected String getConfigDescription(BtsConfig config) {
        if (config == null) {
            return "";
        }
        return config.getName() + " (object " + config.getObjectId() + ", release " + config.getRelease() + ", "
                + config.getSites().size() + " sites)";
    }

    /** Marks the result as failed because the handle is not connected: 5 configured only, 4 unavailable, else 6. */
    protected void reportNotConnected(OperationResult result, BtsHandle handle) {
        result.setSuccess(false);
        result.setDetails(handle.getDetails());
        // Configured-only is checked first, so it wins over unavailable.
        if (handle.isConfiguredOnly()) {
            result.setErrorCode(5);
        } else if (handle.isUnavailable()) {
            result.setErrorCode(4);
        } else {
            result.setErrorCode(6);
        }
        AppLog.error("Not connected to " + targetName + " (code " + result.getErrorCode() + ")");
    }

    /**
     * Waits until the BTS answers again (after a reset) and reconnects the handle: code 8 when it
     * does not answer within the timeout, 69 when it answers but the connection cannot be made, 150
     * when the wait is interrupted (cancelled).
     */
    protected void restore(BtsHandle handle, OperationResult result) {
        handle.close();
        long end = System.currentTimeMillis() + timeout;
        // Polls every 200 ms until reopen works. A timeout of 60000 ms allows about 300 tries.
        while (!handle.reopen()) {
            // A BTS that answers but will not connect fails at once with 69. One still unavailable
            // at the deadline gives 8.
            if (!handle.isUnavailable() || System.currentTimeMillis() >= end) {
                result.setSuccess(false);
                result.setErrorCode(handle.isUnavailable() ? 8 : 69);
                return;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // Restores the flag so the caller also sees the cancel.
                Thread.currentThread().interrupt();
                result.setSuccess(false);
                result.setErrorCode(150);
                return;
            }
        }
    }

    /**
     * Fetches the tech log of the BTS through a commissioning task (TechLogTask); the local
     * file, or null when the BTS does not give it in time.
     */
    protected File fetchTechLog(BtsHandle handle) {
        File[] file = { null };
        BtsConnection connection = handle.getConnection();
        TechLogTask task = new TechLogTask(this, connection, file,
                new FilesFetcher.CommissioningFileTransferListener(targetName), targetName);
        // Holding the task's monitor across the request and the wait means a notify on the task
        // cannot slip in before the wait. The result is null when the wait times out.
        synchronized (task) {
            connection.requestTechLog(task);
            try {
                task.wait(timeout);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return file[0];
    }

    /**
     * Fetches the result file of the scenarios the factory ran on the BTS of the handle through a
     * file operation scenario (ResultFileListener); the local file, or null when the BTS does not give it.
     */
    protected File fetchResultFile(BtsHandle handle, ScenarioFactory factory) {
        File[] file = { null };
        ResultFileListener listener = new ResultFileListener(this, file, handle.getAddress());
        // The listener's monitor is held while the scenario starts, so a callback on another
        // thread can only notify once wait has released it. Error callbacks leave file[0] null.
        synchronized (listener) {
            factory.fetchResultFile(listener).run();
            try {
                listener.wait(timeout);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return file[0];
    }

    /** Ends a run that has done its work. */
    protected void finish() {
        AppLog.debug(getToolName() + " finished on " + targetName);
    }

    /** Whether the FPGA is downloaded too (-downloadfpga). */
    protected Boolean getDownloadFpga(ToolArguments args) {
        // Never null: a missing option gives false.
        return args.hasOption("downloadfpga");
    }

    /** Opens a handle to the BTS at the address; the transfer settings that are given go with the connection options. */
    protected BtsHandle createBts(String address, Integer fptChunkSize, Boolean downloadFlash, Boolean downloadFpga) {
        Map<String, String> options = new HashMap<>();
        // Settings that are null are left out of the options.
        if (fptChunkSize != null) {
            options.put("fptChunkSize", fptChunkSize.toString());
        }
        if (downloadFlash != null) {
            options.put("downloadFlash", downloadFlash.toString());
        }
        // Always set. A null downloadFpga is sent as the text "null", since String.valueOf gives
        // that.
        options.put("downloadFpga", String.valueOf(downloadFpga));
        return openHandle(address, null, null, options);
    }

    /** A transfer of a file from the FTM of the BTS; FTPWatchdog wakes its waiter when it aborts it. */
    class FTPFileThread extends Thread {
    }
}
