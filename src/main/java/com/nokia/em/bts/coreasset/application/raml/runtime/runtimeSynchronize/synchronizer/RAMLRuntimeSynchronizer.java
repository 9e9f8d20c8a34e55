package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * Synchronizes one parameter of a runtime RAML container from an original container into a target one.
 */
public interface RAMLRuntimeSynchronizer {
    /**
     * Takes the same arguments as SynchronizationRule; parameterName names the parameter in both
     * containers.
     */
    boolean isSynchronizationNeeded(RamlContainer original, RamlContainer target, String parameterName);

    void synchronize(RamlContainer original, RamlContainer target, String parameterName);
}
