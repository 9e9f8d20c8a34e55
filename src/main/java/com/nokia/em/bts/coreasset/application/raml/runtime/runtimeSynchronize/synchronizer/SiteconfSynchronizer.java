package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * Synchronizes the runtime RAML from the site configuration of the BTS; a sync config names its
 * implementations by class.
 */
public interface SiteconfSynchronizer {
    /** Returns true when it changed the runtime RAML. */
    boolean synchronize(BtsConfig btsConfig, RamlContainer runtimeConfigurationRaml);

    /**
     * Holds a mutable flag for all implementations, because fields declared in an interface itself
     * are always final.
     */
    class State {
        public static boolean trackingEnabled;
    }
}
