/*
 * Holds one handler entry of a resource synchronization as a fixed triple: the parameter name, the
 * synchronizer that copies it and an optional rule. SyncConfigParser builds one for each handler
 * line and adds it to the resource declared above that line.
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.raml;

import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule.SynchronizationRule;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.RAMLRuntimeSynchronizer;

/**
 * A handler of a RamlSynchronization: the parameter it synchronizes, its synchronizer and its rule
 * (may be null).
 */
public class RamlAttribute {
    public static boolean trackingEnabled;
    private final String name;
    private final RAMLRuntimeSynchronizer synchronizer;
    private final SynchronizationRule rule;

    /**
     * The parser passes null as the rule when the handler line has no fourth word.
     */
    public RamlAttribute(String name, RAMLRuntimeSynchronizer synchronizer, SynchronizationRule rule) {
        this.name = name;
        this.synchronizer = synchronizer;
        this.rule = rule;
    }

    public String getName() {
        return name;
    }

    public RAMLRuntimeSynchronizer getSynchronizer() {
        return synchronizer;
    }

    public SynchronizationRule getRule() {
        return rule;
    }
}
