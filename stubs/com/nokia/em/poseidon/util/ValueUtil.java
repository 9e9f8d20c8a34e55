package com.nokia.em.poseidon.util;

import java.util.Collection;

/**
 * Stand-in for poseidon's value helpers (outside code): tells list values from single values.
 */
public final class ValueUtil {

    private ValueUtil() {
    }

    /** True for a list value (a collection); false for a single value or null. */
    public static boolean isList(Object value) {
        return value instanceof Collection;
    }
}
