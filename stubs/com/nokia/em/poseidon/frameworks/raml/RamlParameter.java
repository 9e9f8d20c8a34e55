package com.nokia.em.poseidon.frameworks.raml;

import java.util.Objects;

/**
 * Stand-in for the poseidon RAML model (outside code): a simple (scalar) parameter of a managed object,
 * a name with a text value. Equal when name and value are equal.
 */
public class RamlParameter extends RamlElement<Object> {
    private String value;

    public RamlParameter(String name, String value) {
        setName(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RamlParameter && Objects.equals(getName(), ((RamlParameter) o).getName())
                && Objects.equals(value, ((RamlParameter) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName(), value);
    }

    @Override
    public String toString() {
        return getName() + "=" + value;
    }
}
