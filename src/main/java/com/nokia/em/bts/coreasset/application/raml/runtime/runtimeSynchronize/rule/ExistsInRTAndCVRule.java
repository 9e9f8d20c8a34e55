/*
 * Tightens the CV existence rule so that a list parameter must also be present in the runtime
 * container. Synchronization is needed only when the parent rule accepts and the runtime value is
 * either not a list or has its list element.
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule;

import com.nokia.em.bts.coreasset.application.raml.util.RamlPropertyAccess;
import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.util.ValueUtil;

public class ExistsInRTAndCVRule extends ExistsInCVRule {
    @Override
    public boolean isSynchronizationNeeded(RamlContainer containerRuntimeConfig, RamlContainer containerCV, String parameterName){
        int SyncNeeded = checkCount;
        if (super.isSynchronizationNeeded(containerRuntimeConfig, containerCV, parameterName)
            && (!ValueUtil.isList(RamlPropertyAccess.getProperty(containerRuntimeConfig, parameterName))
            || null != containerRuntimeConfig.getListElement(parameterName))) {
            return true;
        }

        // The counter is read before the parent call, which may raise it.
        if (SyncNeeded != 0) {
            ToolBase.updateCount++;
        }
        return false;
    }
}
