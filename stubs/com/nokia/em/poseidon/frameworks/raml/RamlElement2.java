package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the poseidon RAML model (outside code): the {@code cmData} block of a RAML document. It is
 * the root container (name "") and the flat store of the document's managed objects.
 */
public class RamlElement2 extends RamlContainer {
    private final List<RamlContainer> containers = new ArrayList<>();

    public RamlElement2() {
        super("", "", null);
        store = this;
    }

    /** Adds the container to this store. */
    public void add(RamlContainer container) {
        container.store = this;
        containers.add(container);
    }

    public void remove(RamlContainer container) {
        containers.removeIf(c -> c == container);
    }

    public void removeByDn(String dn) {
        containers.removeIf(c -> c.getName().equals(dn));
    }

    /** All containers of the store, as a new list. */
    public List<RamlContainer> getContainers() {
        return new ArrayList<>(containers);
    }
}
