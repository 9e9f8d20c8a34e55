package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the poseidon RAML framework model (outside code): a named list parameter of a managed
 * object. Equal when kind, name and items are equal.
 */
public abstract class ParameterList<T> {
    private String name;
    private ParameterDefinition definition;
    private final List<T> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ParameterDefinition getDefinition() {
        return definition;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(name, ((ParameterList<?>) o).name)
                && items.equals(((ParameterList<?>) o).items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, items);
    }

    @Override
    public String toString() {
        return name + items;
    }
}
