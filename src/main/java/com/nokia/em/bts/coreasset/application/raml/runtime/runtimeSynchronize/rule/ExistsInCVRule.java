package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule;

import com.nokia.em.bts.coreasset.application.raml.util.RamlPropertyAccess;
import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.util.ValueUtil;

/**
 * Synchronization is needed unless the parameter is a list value
 * that does not exist in the CV.
 */
public class ExistsInCVRule implements SynchronizationRule {
    @Override
    public boolean isSynchronizationNeeded(RamlContainer containerRuntimeConfig, RamlContainer containerCV, String parameterName){
        int SyncNeeded = checkCount;
        if ( (ValueUtil.isList(RamlPropertyAccess.getProperty(containerCV, parameterName))) && (null == containerCV.getListElement(parameterName)) ) {
            // this parameter is listValue and doesn't exist in CV
            return false;
        }

        if (ToolBase.updateCount != 0) {
            SyncNeeded++;
            checkCount = SyncNeeded;
        }
        return true;
    }

    public static int checkCount;
}
