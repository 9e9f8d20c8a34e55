package com.nokia.em.poseidon.frameworks.raml.metadata;

/**
 * Stand-in for the poseidon RAML metadata (outside code): the definition of a parameter: its name,
 * whether its value is preserved from the old object, whether it is required, and its value definition.
 */
public class ParameterDefinition {
    private final String name;
    private final boolean preserved;
    private final boolean required;
    private final Object valueDefinition;

    public ParameterDefinition(String name, boolean preserved, boolean required, Object valueDefinition) {
        this.name = name;
        this.preserved = preserved;
        this.required = required;
        this.valueDefinition = valueDefinition;
    }

    public String getName() {
        return name;
    }

    public boolean isPreserved() {
        return preserved;
    }

    public boolean isRequired() {
        return required;
    }

    public Object getValueDefinition() {
        return valueDefinition;
    }
}
