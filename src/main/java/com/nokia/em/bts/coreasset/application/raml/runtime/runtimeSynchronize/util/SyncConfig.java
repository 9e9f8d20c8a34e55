package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util;

import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.raml.RamlSynchronization;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.SiteconfSynchronizer;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed sync config: the resource synchronizations on the runtime RAML and the synchronizers from
 * the site configuration.
 */
public class SyncConfig {
    /**
     * Resources in file order; each resource holds the handlers listed beneath it.
     */
    private final List<RamlSynchronization> rawElements = new ArrayList<>();
    private final List<SiteconfSynchronizer> synchronizers = new ArrayList<>();

    /**
     * Both getters return the live lists, and the parser adds to them directly.
     */
    public List<RamlSynchronization> getRawElements() {
        return rawElements;
    }

    public List<SiteconfSynchronizer> getSynchronizers() {
        return synchronizers;
    }
}
