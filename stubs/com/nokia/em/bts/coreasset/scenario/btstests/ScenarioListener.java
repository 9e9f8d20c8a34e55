package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * Stand-in for the BTS site manager's listener of a BTS test or reset scenario (outside code): the
 * scenario reports, from the BTS's thread, its progress and how it ended.
 */
public interface ScenarioListener {
    default void completed() {
    }

    default void failed(int error) {
    }

    default void progress(int progress) {
    }

    default void connectionFailed(int progress) {
    }
}
