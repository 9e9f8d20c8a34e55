package com.nokia.em.poseidon.frameworks.raml;

import java.util.List;

/**
 * Stand-in for the poseidon RAML model (outside code): a list param ({@code <list>} of {@code <item>}s).
 */
public class RamlListParam extends RamlElement<RamlListItem> {

    /** The live item list. */
    public List<RamlListItem> getMutableItems() {
        return items;
    }
}
