package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the poseidon RAML model (outside code): a managed object of a RAML document. Its name is
 * its distinguished name ({@code MRBTS-1/LNBTS-1/LNCEL-2}); it holds named parameters (simple ones,
 * lists and arrays). The managed objects of one {@code cmData} live flat in one store, a RamlElement2,
 * which is itself the root container.
 */
public class RamlContainer implements Comparable<RamlContainer> {
    private String name;
    private String className;
    private String version = "";
    private String operation;
    private String identifier;
    private final Map<String, RamlElement<?>> params = new LinkedHashMap<>();
    RamlElement2 store;

    public RamlContainer(String name, String className, RamlElement2 store) {
        this(name, className, "", store);
    }

    public RamlContainer(String name, String className, String version, RamlElement2 store) {
        this.name = name;
        this.className = className;
        this.version = version;
        if (store != null) {
            store.add(this);
        }
    }

    /** The distinguished name. */
    public String getName() {
        return name;
    }

    public String getDn() { return getName(); }

    public String getDistName() { return getName(); }

    public String getPath() { return getName(); }

    public void setDn(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getVersion() {
        return version;
    }

    public void setTag(String version) {
        this.version = version;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /** The instance id: the one set, else what follows the "-" of the last level of the name ("" without one). */
    public String getIdentifier() {
        if (identifier != null) {
            return identifier;
        }
        String last = name.substring(name.lastIndexOf('/') + 1);
        return last.indexOf('-') < 0 ? "" : last.substring(last.indexOf('-') + 1);
    }

    public String getInstanceKey() { return getIdentifier(); }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /** Any parameter of that name: simple, list or array. */
    public RamlElement<?> getParam(String name) {
        return params.get(name);
    }

    /** All parameters, in the order they were added. */
    public List<RamlElement<?>> getParams() {
        return new ArrayList<>(params.values());
    }

    /** The list or array of that name. */
    public RamlElement<?> getElement(String name) {
        RamlElement<?> param = params.get(name);
        return param instanceof RamlParameter ? null : param;
    }

    public RamlElement<?> getListElement(String name) { return getElement(name); }

    /** The simple parameter of that name. */
    public RamlAttribute getAttribute(String name) {
        RamlElement<?> param = params.get(name);
        return param instanceof RamlAttribute ? (RamlAttribute) param : null;
    }

    public String getParameterValue(String name) {
        RamlAttribute attribute = getAttribute(name);
        return attribute == null ? null : attribute.getValue();
    }

    /** Adds the parameter, replacing one of the same name. */
    public void addElement(RamlElement<?> param) {
        params.put(param.getName(), param);
        param.setParent(this);
    }

    public void addParam(RamlElement<?> param) { addElement(param); }

    public void addAttribute(RamlAttribute attribute) { addElement(attribute); }

    public void setAttribute(String name, String value) { addElement(new RamlAttribute(name, value)); }

    public void removeElement(String name) {
        params.remove(name);
    }

    public void removeAttribute(String name) { removeElement(name); }

    /** The store (RamlElement2) this container belongs to; it stays set after a remove. */
    public RamlElement2 getObjectStore() {
        return store;
    }

    /** The containers of that class in the store, as a new list. */
    public List<RamlContainer> getChildrenByName(String className) {
        List<RamlContainer> result = new ArrayList<>();
        for (RamlContainer container : store.getContainers()) {
            if (container.className.equals(className)) {
                result.add(container);
            }
        }
        return result;
    }

    public Iterable<RamlContainer> getClassDefinitions(String className) { return getChildrenByName(className); }

    public List<RamlContainer> getChildrenByNameAndIndex(String className, String id) {
        List<RamlContainer> result = getChildrenByName(className);
        result.removeIf(c -> !c.getIdentifier().equals(id));
        return result;
    }

    /** The first container of that class with that instance id, or null. */
    public RamlContainer findContainer(String className, String id) {
        List<RamlContainer> found = getChildrenByNameAndIndex(className, id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The containers below this one (all of them for the root), as a new list. */
    public List<RamlContainer> getChildren() {
        List<RamlContainer> result = new ArrayList<>();
        for (RamlContainer container : store.getContainers()) {
            if (container != this && (name.isEmpty() || container.name.startsWith(name + "/"))) {
                result.add(container);
            }
        }
        return result;
    }

    @Override
    public int compareTo(RamlContainer other) {
        return name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return name + params.values();
    }
}
