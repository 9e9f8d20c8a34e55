package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import java.util.List;

/**
 * One parsed record line: field 0 is the op name, the rest are its arguments, read through a cursor.
 */
public class ConvertArgs {

    private final List<String> fields;
    /**
     * Starts at 1 so that reading skips the op name in field 0.
     */
    private int cursor = 1;

    public ConvertArgs(List<String> fields) {
        this.fields = fields;
    }

    /** The arguments after the op name. */
    public List<String> getArgs() {
        // A view of the fields; it does not move the cursor.
        return fields.subList(1, fields.size());
    }

    /** The next argument, or null when none is left. */
    public String nextArg() {
        return cursor < fields.size() ? fields.get(cursor++) : null;
    }

    public String nextValue() { return nextArg(); }

    /** Reads over the type field. */
    public String nextType() {
        return nextArg();
    }

    /**
     * Moves over exactly one field, like nextType.
     */
    public void skip() { nextType(); }

    /** Puts the cursor back on the first argument. */
    public void reset() {
        cursor = 1;
    }

    public String toString() {
        return String.join(" ", fields);
    }
}
