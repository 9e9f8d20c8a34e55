/*
 * Checks the StringUtils helpers: isUsable, defaultIfNull and normalize.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void stringHelpers() {
        assertTrue(StringUtils.isUsable("10.0.0.1"));
        // Both the empty string and null count as unusable.
        assertFalse(StringUtils.isUsable(""));
        assertFalse(StringUtils.isUsable(null));
        assertEquals("d", StringUtils.defaultIfNull(null, "d"));
        assertEquals("v", StringUtils.defaultIfNull("v", "d"));
        // its pattern is blank, so normalize leaves the text as it is
        assertEquals("127.0.0.1 x", StringUtils.normalize("127.0.0.1 x"));
    }
}
