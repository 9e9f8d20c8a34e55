package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the poseidon RAML model (outside code): one item of a list param, a set of simple
 * parameters. Equal when the parameters are equal.
 */
public class RamlListItem {
    private final List<RamlAttribute> attributes = new ArrayList<>();

    public RamlAttribute getAttribute(String name) {
        for (RamlAttribute attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    /** A copy of the parameters. */
    public List<RamlAttribute> getAttributes() {
        return new ArrayList<>(attributes);
    }

    /** Adds the parameter, replacing one of the same name. */
    public void addAttribute(RamlAttribute attribute) {
        removeAttribute(attribute.getName());
        attributes.add(attribute);
    }

    public void removeAttribute(String name) {
        attributes.removeIf(a -> a.getName().equals(name));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RamlListItem && attributes.equals(((RamlListItem) o).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
