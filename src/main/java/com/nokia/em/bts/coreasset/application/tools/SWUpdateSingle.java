package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.ScenarioFactory;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.poseidon.util.ToolArguments;
import com.nokia.em.poseidon.util.file.FileContents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class SWUpdateSingle extends ToolBase {
    private static final int SIZE = 4;
    private static final String text10;
    private static final String text7;
    private static final String text6;
    private static final String text1;
    private static final String text2;
    private static final String text4;
    private static final String text11;
    private static final String text3;
    private static final String text9;
    private static final String text5;
    private static final String text8;
    boolean timedOut = true;
    boolean notified = false;
    private Timer timer = new Timer();
    private TimeoutTask timeoutTask = new SWUpdateSingle.TimeoutTask();
    private FileTransferListener transferListener;
    private Scenario scenario = null;
    SWUpdateListener listener = new SWUpdateAdapter();
    boolean transferDone = false;
    List<String> pendingFiles = new ArrayList<>();
    SWUpdateAbortThread abortThread = null;
    private SWUpdateResults currentResults;
    private static final String[] strings;

    public void setListener(SWUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.timedOut = true;
        this.notified = false;
        this.transferDone = false;
        this.pendingFiles.clear();
    }

    @Override
    public OperationResult execute(BtsHandle handle, ToolContext context, ToolArguments params) {
        timeout = 1200000;
        readArguments(params);
        String password = context.getPassword();
        String userid = context.getUserName();
        Map options = this.getConnectionProperties(params);
        SWUpdateResults results = new SWUpdateResults(this.targetName);
        this.currentResults = results;
        boolean force = params.getFlag(strings[9]);
        String filePathStr = params.getValue(strings[20]);
        if(filePathStr == null) {
            AppLog.error(strings[8]);
            results.setMessage(strings[11]);
            results.setSuccess(false);
            results.setErrorCode(3);
            this.timer.cancel();
            return results;
        } else {
            boolean activate = params.getFlag(strings[15]);
            File swFile = this.extractIfArchive(new File(filePathStr));
            if(swFile == null) {
                results.setSuccess(false);
                results.setErrorCode(16);
                results.setMessage(strings[13]);
                this.listener.invalidFile();
                this.timer.cancel();
                return results;
            } else {
                boolean ownsHandle = false;
                if(handle == null) {
                    handle = this.openHandle(this.targetName, password, userid, options);
                    ownsHandle = true;
                }

                if(handle.isConnected()) {
                    BtsConnection connection = handle.getConnection();
                    this.listener.connected(this.targetName);
                    this.prepare(handle);
                    BtsConfig config = handle.getConfiguration();
                    if(config == null) {
                        config = this.readConfig(handle);
                    }

                    results.setConfigDescription(this.getConfigDescription(config));
                    ScenarioFactory factory = new ConnectionScenarioRunner(connection);
                    this.transferListener = new SWUpdateTransferListener(this, params, results);
                    SWUpdateScenarioListener completionLock = new SWUpdateScenarioListener(this);
                    AppLog.debug(new StringBuilder(strings[14]).append(this.targetName).toString());
                    this.restartTimer();
                    synchronized(this.transferListener) {
                        try {
                            this.scenario = factory.createScenario(this.transferListener, completionLock, swFile.getAbsoluteFile(), force);
                            this.listener.started(this.targetName);
                            this.scenario.start();
                            this.transferListener.wait();
                        } catch (Exception e) {
                            // a failed start or an interrupted wait is handled by the timeout check below
                        }

                        this.timer.cancel();
                        this.timeoutTask.cancel();
                        if(this.timedOut) {
                            AppLog.error(strings[12] + this.targetName);
                            results.setTransferred(false);
                            results.setErrorCode(8);
                            results.setMessage(strings[16]);
                        }
                    }

                    if(results.isTransferred()) {
                        AppLog.debug(new StringBuilder(strings[10]).append(this.targetName).toString());
                    }

                    this.afterTransfer();
                    if(!this.timedOut && results.isSuccess()) {
                        this.timedOut = true;
                        synchronized(completionLock) {
                            if(!this.notified) {
                                try {
                                    completionLock.wait(timeout);
                                    if(this.timedOut) {
                                        AppLog.error(strings[17] + this.targetName);
                                    }
                                } catch (Exception e) {
                                    // waiting for completion is best effort
                                }
                            }
                        }
                    }

                    if(this.transferDone) {
                        if(activate) {
                            this.activateSoftware(handle, results);
                            if(results.getErrorCode() == 8) {
                                results.setActivationStatus(strings[19]);
                                this.listener.activationTimedOut(this.targetName);
                                if(OperationResult.alternateFlow) {
                                    this.listener.activationFinished(this.targetName);
                                    results.setActivationStatus(strings[21]);
                                }
                            } else {
                                this.listener.activationFinished(this.targetName);
                                if(OperationResult.alternateFlow) {
                                    results.setActivationStatus(strings[21]);
                                }
                            }
                        }
                    } else {
                        results.setActivationStatus(strings[21]);
                    }

                    this.closeHandle(handle, ownsHandle);
                } else {
                    this.reportNotConnected(results, handle);
                    this.timer.cancel();
                }

                File fileToDelete = new File(System.getProperty("java.io.tmpdir"), strings[18] + this.targetName);
                if(fileToDelete.exists()) {
                    FileContents.delete(fileToDelete);
                }

                return results;
            }
        }
    }

    @Override
    protected void abort() {
        this.currentResults.setSuccess(false);
        this.currentResults.setErrorCode(150);
        this.timedOut = false;
        // the update wakes after the result is set
        synchronized(this.transferListener) {
            this.transferListener.notify();
        }
    }

    final synchronized void restartTimer() {
        this.timer.cancel();
        this.timeoutTask.cancel();
        this.timer = new Timer();
        this.timeoutTask = new SWUpdateSingle.TimeoutTask();
        this.timer.schedule(this.timeoutTask, timeout);
    }

    private String stripPrefix(String str) {
        return str.indexOf("") > -1?str.substring(str.indexOf("")):(str.indexOf("") > -1?str.substring(str.indexOf("")):str);
    }

    public void cancelScenario() {
        if(this.scenario != null) {
            this.scenario.stop();
        }

    }

    private File extractIfArchive(File file) {
        if(file.getName().toLowerCase().endsWith(strings[1])) {
            log.info(strings[3] + file.getAbsolutePath());
            File workDir = new File(System.getProperty("java.io.tmpdir"), strings[4] + this.targetName);
            if(workDir.exists()) {
                FileContents.delete(workDir);
            }

            if(!workDir.mkdir() && !workDir.exists()) {
                AppLog.error(strings[5]);
                Logger.getLogger(this.getClass()).error(strings[7]);
                return null;
            } else {
                try {
                    FileContents.extract(file, workDir);
                    log.info(strings[6]);
                    return this.findFile(workDir.listFiles());
                } catch (Exception e) {
                    AppLog.error(strings[0]);
                    Logger.getLogger(this.getClass()).error(strings[2], e);
                    return null;
                }
            }
        } else {
            return file;
        }
    }

    private File findFile(File[] files) {
        // with OperationResult.alternateFlow set, the first entry is taken only when there is one
        boolean skipFirstCheck = OperationResult.alternateFlow;

        for(int i = 0; (skipFirstCheck && i == 0 && files.length > 0) || i < files.length; ++i) {
            File file = files[i];
            if(file.isDirectory()) {
                File found = this.findFile(file.listFiles());
                if(found != null) {
                    return found;
                }
            } else if(file.getName().toLowerCase().contains(strings[22])) {
                return file;
            }
        }

        return null;
    }

    final SWUpdateSingle self() {
        return this;
    }

    @Override
    protected String getToolName() {
        return strings[23];
    }

    static String strippedPath(SWUpdateSingle single, String path) {
        return single.stripPrefix(path);
    }

    // strings are stored XOR-obfuscated and decoded once when the class is loaded
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for(int pos = 0; pos < chars.length; ++pos) {
            int key;
            switch(pos % 5) {
            case 0:
                key = 122;
                break;
            case 1:
                key = 99;
                break;
            case 2:
                key = 67;
                break;
            case 3:
                key = 95;
                break;
            default:
                key = 86;
            }

            chars[pos] = (char)(chars[pos] ^ key);
        }

        return (new String(chars)).intern();
    }

    static {
        text1 = decode("");
        text2 = decode("");
        text3 = decode("");
        text4 = decode("");
        text5 = decode("");
        text6 = decode("");
        text7 = decode("");
        text8 = decode("");
        text9 = decode("");
        text10 = decode("");
        text11 = decode("");

        String[] args = new String[24];
        args[0] = decode("");
        args[1] = decode("T\u0019*/"); // .zip
        args[2] = decode("");
        args[3] = decode("");
        args[4] = decode("\u0009\u00146/2\u001b\u0017&"); // swupdate
        args[5] = decode("");
        args[6] = decode("");
        args[7] = decode("");
        args[8] = decode("");
        args[9] = decode("\u001c\u000c1<3"); // force
        args[10] = decode("");
        args[11] = decode("");
        args[12] = decode("");
        args[13] = decode("");
        args[14] = decode("");
        args[15] = decode("\u001b\u000076 \u001b\u0017&"); // activate
        args[16] = decode("");
        args[17] = decode("");
        args[18] = decode("\u0009\u00146/2\u001b\u0017&"); // swupdate
        args[19] = decode("");
        args[20] = decode("\u001c\n/:\u0006\u001b\u0017+\u000c\"\u0008"); // filePathStr
        args[21] = decode("");
        args[22] = decode("");
        args[23] = decode("");
        strings = args;
    }

    private class TimeoutTask extends TimerTask {
        private TimeoutTask() {
        }

        @Override
        public void run() {
            synchronized(SWUpdateSingle.this.transferListener) {
                SWUpdateSingle.this.transferListener.notify();
            }
        }
    }
}
