package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.message.RequestMessage;
import com.nokia.em.bts.coreasset.message.StatusMessage;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioListener;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ReplyMessage;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.Map;

public class ResetSingle extends ToolBase {
    
    boolean scenarioPending = true;
    boolean restoreOnFailure = false;

    @Override
    protected void reset() {
        super.reset();
        scenarioPending = true;
    }
    
    @Override
    public OperationResult execute(BtsHandle handle, final ToolContext context,
            ToolArguments args) {
        readArguments(args);
        String password = context.getPassword();
        String userName = context.getUserName();
        Map options = getConnectionProperties(args);
        boolean connectToBTS
            = args.getBoolean(strings[13]);
        boolean runScenario
            = args.getBoolean(strings[1]);
        boolean requireOperationalBts
            = args.getBoolean(strings[5]);
        restoreOnFailure = args.getBoolean(strings[4]);
        final boolean hardReset
            = args.getBoolean(strings[6]) || strings[7].equalsIgnoreCase(args.getString(strings[9]));
        
        boolean created = false;
        if (handle == null) {
            handle = openHandle(targetName, password,
                    userName, options);
            created = true;
        }
            
        final OperationResult result = new OperationResult();
        if (handle.isConnected()) {
            BtsConnection connection = handle.getConnection();
            BtsConfig btsConfig = handle.getConfiguration();
            if (btsConfig == null) btsConfig = readConfig(handle);
            
            result.setConfigDescription(getConfigDescription(btsConfig));
            result.setDetails(handle.getDetails());
            
            // Initial sanity checks
            if (btsConfig == null) {
                AppLog.error(strings[10]+targetName);
                result.setSuccess(false);
                result.setErrorCode(70);
                closeHandle(handle, created);
                return result;
            }
            
            if (connectToBTS && !runScenario) {
                // Only check activation and deactivation, no reset scenario is run
                try {
                    int objectId = btsConfig.getObjectId();
                    if (!sendAndVerify(true, connection, objectId)) {
                        AppLog.error(strings[15]+targetName);
                        result.setSuccess(false);
                        result.setErrorCode(69);
                    } else {
                        AppLog.debug(strings[16]+targetName);
                        
                        if (!sendAndVerify(false, connection, objectId)) {
                            AppLog.error(strings[14]+targetName);
                            result.setSuccess(false);
                            result.setErrorCode(69);
                        } else {
                            AppLog.debug(strings[11]+targetName);
                        }
                    }
                    
                } catch(Exception e) {
                    AppLog.error(strings[3]+targetName);
                    result.setSuccess(false);
                    result.setErrorCode(69);
                }
            } else {
                final ScenarioListener listener = new ScenarioListener() {
                    @Override
                    public void completed() {
                        AppLog.debug(listenerStrings[0]+targetName);
                        synchronized(this) {
                            scenarioPending = false;
                            notify();
                        }
                    }

                    @Override
                    public void failed(int error) {
                        AppLog.error(listenerStrings[3]+targetName);
                        result.setSuccess(false);
                        result.setErrorCode(69);
                        restoreOnFailure = false;
                        synchronized(this) {
                            scenarioPending = false;
                            notify();
                        }
                    }

                    @Override
                    public void progress(int progress) {
                        if (progress == 53) {
                            AppLog.debug(listenerStrings[2]+targetName);
                            restoreOnFailure = false;
                            synchronized(this) {
                                scenarioPending = false;
                                notify();
                            }
                        }
                    }

                    @Override
                    public void connectionFailed(int progress) {
                        AppLog.error(listenerStrings[1]+targetName);
                        result.setSuccess(false);
                        result.setErrorCode(69);
                        restoreOnFailure = false;
                        synchronized(this) {
                            scenarioPending = false;
                            notify();
                        }
                    }
                };
                
                try {
                    synchronized(listener) {
                        if (runScenario) {
                            if (requireOperationalBts) {
                                try {
                                    if (sendAndVerify(true, connection, btsConfig.getObjectId())) {
                                        AppLog.debug(strings[2]+targetName);
                                    } else {
                                        AppLog.error(strings[0]+targetName);
                                        result.setSuccess(false);
                                        result.setErrorCode(69);
                                        closeHandle(handle, created);
                                        return result;
                                    }
                                } catch(Exception e) {
                                    AppLog.error(strings[8]+targetName);
                                    result.setSuccess(false);
                                    result.setErrorCode(69);
                                    closeHandle(handle, created);
                                    return result;
                                }
                            }
                            
                            new ConnectionScenarioRunner(connection).connectivityReset(listener, hardReset).run();
                        } else {
                            new ConnectionScenarioRunner(connection).reset(listener, hardReset).run();
                        }
                        // Wait for the scenario to complete
                        listener.wait(timeout);

                        // Scenario should have completed and called another method
                        // if not then it has timed out
                        if (scenarioPending) {
                            AppLog.error(strings[12]+targetName);
                            result.setSuccess(false);
                            result.setErrorCode(8);
                        }
                    }
                } catch (Exception e) {
                    result.setSuccess(false);
                    result.setErrorCode(69);
                }
                
                if (!scenarioPending) {
                    if (restoreOnFailure) restore(handle, result);
                }
            }
            
            closeHandle(handle, created);
            return result;
        }
        
        reportNotConnected(result, handle);
        return result;
    }

    private boolean sendAndVerify(boolean activate, BtsConnection connection, int objectId) {
        int scenario = connection.createScenario();
        connection.sendToBTS(new RequestMessage(scenario, objectId,
                7,
                activate ? 12 : 13));
        BtsMessage reply = connection.receiveFromBTS(scenario, timeout);
        if (reply instanceof ReplyMessage) {
            if (!((ReplyMessage) reply).isAccepted()) {
                connection.deleteScenario(scenario);
                return false;
            }
            
            BtsMessage indication = connection.receiveFromBTS(scenario, timeout);
            connection.deleteScenario(scenario);
            
            if (indication instanceof StatusMessage) {
                int hwState = ((StatusMessage) indication).getHwState();
                if (hwState == 36) {
                    return true;
                } else {
                    return false;
                }
            } else if (indication == null) {
                return true;
            }
            return false;
        }
        connection.deleteScenario(scenario);
        return false;
    }

    @Override
    protected String getToolName() {
        return strings[17];
    }

    private static final String strings[];
    private static final String listenerStrings[];

    static {
        String as[] = {
            "",
            "\u0008{\u0018\u0014=\u001f`\u001757\u0015", // 1: runScenario
            "", "",
            "\u0008k\u000531\u0008k9)\u0018\u001bg\u001a2,\u001f", // 4: restoreOnFailure
            "\u0008k\u000727\u0008k97;\u0008o\u0002.1\u0014o\u001a\u0005*\u0009", // 5: requireOperationalBts
            "\u0012o\u0004#\u000c\u001f}\u00133", // 6: hardReset
            "\u0012o\u0004#", // 7: hard
            "",
            "\u0011g\u0018#", // 9: kind
            "", "", "",
            "\u0019a\u0018);\u0019z\"(\u001c.]", // 13: connectToBTS
            "", "", "", ""
        };
        strings = new String[as.length];
        for (int i = 0; i < as.length; i++) {
            strings[i] = decode(as[i], 122, 14, 118, 71, 94);
        }

        String as1[] = { "", "", "", "" };
        listenerStrings = new String[as1.length];
        for (int i = 0; i < as1.length; i++) {
            listenerStrings[i] = decode(as1[i], 106, 24, 7, 55, 2);
        }
    }

    // Each character is XORed with the value chosen by its position modulo 5
    private static String decode(String s, int k0, int k1, int k2, int k3, int k4) {
        char ac[] = s.toCharArray();
        for (int l = 0; l < ac.length; l++) {
            int j;
            switch (l % 5) {
            case 0:
                j = k0;
                break;

            case 1:
                j = k1;
                break;

            case 2:
                j = k2;
                break;

            case 3:
                j = k3;
                break;

            default:
                j = k4;
                break;
            }
            ac[l] ^= j;
        }
        return new String(ac).intern();
    }
}
