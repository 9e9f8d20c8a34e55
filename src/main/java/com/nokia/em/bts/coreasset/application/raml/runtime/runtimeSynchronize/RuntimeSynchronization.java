/*
 * Runs one synchronization pass over the runtime configuration RAML, driven by a configuration
 * file: the parsed raw element synchronizers work on the RAML alone, then the other synchronizers
 * also receive the BTS configuration, and the method reports whether either group returned true.
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize;

import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util.SyncConfig;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util.SyncConfigParser;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util.SyncUtil;
import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * brief Common class for the RuntimeSynchronization modules
 */
public class RuntimeSynchronization {
    public static boolean trackingEnabled;

    private RuntimeSynchronization() {
    }

    static public boolean synchronizeRuntime(BtsConfig btsConfig, RamlContainer runtimeConfigurationRaml, String configFile) {
        boolean bRet;
        boolean trackingCopy = trackingEnabled;

        SyncConfig syncConfig = SyncConfigParser.parseConfig(configFile);

        bRet = SyncUtil.anyMatch(syncConfig.getRawElements(), rawSync -> rawSync.synchronizeResource(runtimeConfigurationRaml));
        // The |= form always evaluates this second group, even when the raw elements already
        // returned true, so both groups get their chance to change the RAML.
        bRet |= SyncUtil.anyMatch(syncConfig.getSynchronizers(), sync -> sync.synchronize(btsConfig, runtimeConfigurationRaml));

        if (!bRet) {
            return false;
        }

        // The shared ToolBase.updateCount is incremented only after a pass that returned true, and
        // only if trackingEnabled was set when the method was entered.
        if (trackingCopy) {
            ToolBase.updateCount++;
        }

        return true;
    }
}
