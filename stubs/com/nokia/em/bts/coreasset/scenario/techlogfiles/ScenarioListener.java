package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.Map;

/**
 * Stand-in for the BTS site manager's scenario listener of the diagnosis and parameter scenarios
 * (outside code): a scenario of the (simulated) BTS reports its results, progress and final status.
 * A listener overrides the callbacks it needs.
 */
public interface ScenarioListener {
    default void onResult(Map<Long, Long> results) {
    }

    default void onProgress(int percentage) {
    }

    default void onStatus(int status) {
    }

    default void onResult(int status) {
    }
}
