package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * Decides whether a parameter of a container is to be synchronized from the original container into
 * the target one.
 */
public interface SynchronizationRule {
    /**
     * True when parameterName is to be copied from original into target.
     */
    boolean isSynchronizationNeeded(RamlContainer original, RamlContainer target, String parameterName);
}
