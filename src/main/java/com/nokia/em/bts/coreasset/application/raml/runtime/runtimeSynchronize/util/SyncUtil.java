package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * Helpers of the runtime synchronization.
 */
public final class SyncUtil {

    private SyncUtil() {
    }

    /** Applies the predicate to every item (no short cut: each one runs) and tells whether any was true. */
    public static <T> boolean anyMatch(Collection<? extends T> items, Predicate<? super T> predicate) {
        // An empty collection gives false.
        boolean result = false;
        for (T item : items) {
            // The |= operator keeps calling the predicate after the first true.
            result |= predicate.test(item);
        }
        return result;
    }
}
