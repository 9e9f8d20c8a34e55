package com.nokia.em.poseidon.frameworks.raml.metadata.values;

/**
 * Stand-in for the poseidon RAML metadata helpers (outside code) for numeric values.
 */
public final class NumericValues {

    private NumericValues() {
    }

    /** True when the value is the definition's special value. */
    public static boolean isSpecialValue(double value, Double specialValue) {
        return specialValue != null && specialValue.doubleValue() == value;
    }
}
