package com.nokia.em.poseidon.frameworks.raml;

import java.util.List;

/**
 * Stand-in for the poseidon RAML model (outside code): an array param ({@code <list>} of simple
 * values).
 */
public class RamlStructParam extends RamlElement<RamlAttribute> {

    public List<RamlAttribute> getAttributes() { return getItems(); }

    public void addValue(RamlAttribute value) { addItem(value); }

    public void removeValue(RamlAttribute value) { removeItem(value); }
}
