package com.nokia.em.poseidon.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Poseidon command-line arguments (outside code). Arguments are "-name value..."
 * pairs: each name maps to the values that follow it. Values before any "-name" are stored under
 * the key "". A "-name" followed directly by another "-name" or by the end is a flag: it has no
 * values. A "-" followed by a digit is a negative number, a value.
 */
public class ToolArguments extends HashMap<String, List<String>> {

    public ToolArguments() {
    }

    public ToolArguments(String[] args) {
        List<String> values = null;
        for (String arg : args) {
            if (arg.length() > 1 && arg.charAt(0) == '-' && !Character.isDigit(arg.charAt(1))) {
                values = new ArrayList<>();
                put(arg.substring(1), values);
            } else {
                if (values == null) {
                    values = new ArrayList<>();
                    put("", values);
                }
                values.add(arg);
            }
        }
    }

    /** Whether the option was given, as a flag or with values. */
    public boolean hasOption(String name) {
        return containsKey(name);
    }

    /** The first value of the option, or null when it was not given or is a flag. */
    public String getValue(String name) {
        List<String> values = get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String getString(String name) {
        return getValue(name);
    }

    public String getOptionValue(String name) {
        return getValue(name);
    }

    public String getParameter(String name) {
        return getValue(name);
    }

    /** True when the option was given as a flag, or its first value is "true". */
    public boolean getBoolean(String name) {
        return hasOption(name) && (get(name).isEmpty() || Boolean.parseBoolean(getValue(name)));
    }

    public boolean getFlag(String name) {
        return getBoolean(name);
    }
}
