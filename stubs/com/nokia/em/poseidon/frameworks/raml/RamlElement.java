package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the poseidon RAML model (outside code): a named element of a managed object
 * (RAML container) holding items; the base of list params, arrays (struct params) and simple params.
 */
public class RamlElement<T> {
    private String name;
    private RamlContainer parent;
    protected final List<T> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(RamlContainer parent) {
        this.parent = parent;
    }

    /** A copy of the items. */
    public List<T> getItems() {
        return new ArrayList<>(items);
    }

    public List<T> getValues() { return getItems(); }

    public List<T> getEntries() { return getItems(); }

    public void addItem(T item) {
        items.add(item);
    }

    /** Removes this very item (not an equal one). */
    public void removeItem(T item) {
        items.removeIf(i -> i == item);
    }

    public int getSize() {
        return items.size();
    }

    /** Deep value equality: same kind, same name, equal items in the same order. */
    public boolean isEqualTo(RamlElement<?> other) {
        return other != null && getClass() == other.getClass() && Objects.equals(name, other.getName())
                && items.equals(other.items);
    }

    @Override
    public String toString() {
        return name + items;
    }
}
