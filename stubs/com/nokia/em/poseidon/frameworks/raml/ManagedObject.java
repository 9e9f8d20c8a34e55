package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the poseidon RAML framework model (outside code): a managed object with parameters and
 * parameter lists, living in a Document. Its name is its distinguished name; its children are the
 * objects of its document whose names lie below it.
 */
public class ManagedObject {
    private final String id;
    private final String name;
    private String version;
    private String operation;
    private final Map<String, Parameter> parameters = new LinkedHashMap<>();
    private final Map<String, ParameterList<?>> lists = new LinkedHashMap<>();
    private Document document;

    public ManagedObject(String id, String name, String version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }

    public Document getDocument() {
        return document;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /** The objects of the document below this one, as a new list. */
    public List<ManagedObject> getChildren() {
        List<ManagedObject> result = new ArrayList<>();
        for (ManagedObject object : document.getObjects()) {
            if (object.name.startsWith(name + "/")) {
                result.add(object);
            }
        }
        return result;
    }

    /** A copy of the parameters. */
    public List<Parameter> getParameters() {
        return new ArrayList<>(parameters.values());
    }

    public Parameter getParameter(String name) {
        return parameters.get(name);
    }

    /** Adds the parameter, replacing one of the same name. */
    public void addParameter(Parameter parameter) {
        parameters.put(parameter.getName(), parameter);
    }

    public void removeParameter(String name) {
        parameters.remove(name);
    }

    public void clearParameters() {
        parameters.clear();
    }

    /** A copy of the lists. */
    public List<ParameterList<?>> getLists() {
        return new ArrayList<>(lists.values());
    }

    public ParameterList<?> getList(String name) {
        return lists.get(name);
    }

    /** Adds the list, replacing one of the same name. */
    public void addList(ParameterList<?> list) {
        lists.put(list.getName(), list);
    }

    public void removeList(String name) {
        lists.remove(name);
    }

    public void clearLists() {
        lists.clear();
    }

    @Override
    public String toString() {
        return name + (operation == null ? "" : " " + operation) + " " + parameters.values() + " " + lists.values();
    }

    /** A document of managed objects, with a header and properties. */
    public static class Document {
        private Object header;
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final List<ManagedObject> objects = new ArrayList<>();

        public Object getHeader() {
            return header;
        }

        public void setHeader(Object header) {
            this.header = header;
        }

        public void setProperty(String key, String value) {
            properties.put(key, value);
        }

        /** Moves the object (out of its former document) into this one. */
        public void addObject(ManagedObject object) {
            if (object.document != null) {
                object.document.removeObject(object);
            }
            object.document = this;
            objects.add(object);
        }

        /** Takes the object out of the list; it keeps its document. */
        public void removeObject(ManagedObject object) {
            objects.removeIf(o -> o == object);
        }

        /** A copy of the objects. */
        public List<ManagedObject> getObjects() {
            return new ArrayList<>(objects);
        }

        @Override
        public String toString() {
            return properties + " " + objects;
        }
    }
}
