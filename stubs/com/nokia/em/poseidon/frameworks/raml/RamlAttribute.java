package com.nokia.em.poseidon.frameworks.raml;

/**
 * Stand-in for the poseidon RAML model (outside code): a simple parameter ({@code <p>}) of a managed
 * object, a list item or an array.
 */
public class RamlAttribute extends RamlParameter {

    public RamlAttribute(String name, String value) {
        super(name, value);
    }

    public RamlAttribute(String name, int value) {
        super(name, String.valueOf(value));
    }

    /** The value as a number; 0 when it is not one. */
    public int getNumber() {
        try {
            return Integer.parseInt(getValue().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
