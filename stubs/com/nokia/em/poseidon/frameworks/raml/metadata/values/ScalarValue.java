package com.nokia.em.poseidon.frameworks.raml.metadata.values;

/**
 * Stand-in for the poseidon RAML metadata (outside code): a single raw value.
 */
public class ScalarValue {
    private final Object value;

    public ScalarValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
