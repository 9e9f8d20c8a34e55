package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition;

import java.util.Objects;

/**
 * Stand-in for the poseidon RAML framework model (outside code): a named parameter value of a managed
 * object, with its definition (may be null). Equal when name and value are equal.
 */
public class Parameter {
    private final String name;
    private String value;
    private final ParameterDefinition definition;

    public Parameter(String name, String value, ParameterDefinition definition) {
        this.name = name;
        this.value = value;
        this.definition = definition;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ParameterDefinition getDefinition() {
        return definition;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Parameter && name.equals(((Parameter) o).name) && Objects.equals(value, ((Parameter) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
