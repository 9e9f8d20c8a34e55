/*
 * Answers whether a BTS reports a named feature by looking it up in a set of feature names.
 */
package com.nokia.em.bts.coreasset.application.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The features a connected BTS reports that it supports.
 */
public class BtsCapabilities {
    public static final String FAULT_DIAGNOSIS = "faultDiagnosis";

    private final Set<String> features;

    public BtsCapabilities(Collection<String> features) {
        // Copied into its own set, so later changes to the given collection have no effect here
        // and duplicate names count once.
        this.features = new HashSet<>(features);
    }

    public boolean supports(String feature) {
        return features.contains(feature);
    }
}
