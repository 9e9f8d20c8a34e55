package com.nokia.em.poseidon.frameworks.raml.metadata.values;

/**
 * Stand-in for the poseidon RAML metadata (outside code): how a numeric raw value maps to its shown
 * value (points per unit, multiplier, offset) and its special (undefined) value, if any.
 */
public class NumericValueDefinition {
    private final Integer points;
    private final Integer multiplier;
    private final Double offset;
    private final Double specialValue;

    public NumericValueDefinition(int points, int multiplier, double offset, Double specialValue) {
        this.points = points;
        this.multiplier = multiplier;
        this.offset = offset;
        this.specialValue = specialValue;
    }

    public Object getPoints() {
        return points;
    }

    public Object getMultiplier() {
        return multiplier;
    }

    public Object getOffset() {
        return offset;
    }

    public Double getSpecialValue() {
        return specialValue;
    }
}
