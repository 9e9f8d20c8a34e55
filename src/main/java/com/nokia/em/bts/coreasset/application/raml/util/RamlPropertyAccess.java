package com.nokia.em.bts.coreasset.application.raml.util;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlParameter;

/**
 * Reads a property of a RAML container by name.
 */
public final class RamlPropertyAccess {

    private RamlPropertyAccess() {
    }

    /**
     * The value of the named property: the items of a list or array, the text of a simple parameter. A
     * container without it answers with the value its class has, that is the first container of the same
     * class in the document that has it; null when none has it, or for a null container or name.
     */
    public static Object getProperty(RamlContainer container, String name) {
        if (container == null || name == null) {
            return null;
        }
        // The container's own parameter wins over any fallback.
        RamlElement<?> param = container.getParam(name);
        if (param == null) {
            // The fallback asks the containers that getChildrenByName returns for the container's
            // class name, in that order. The first one holding the parameter answers.
            for (RamlContainer other : container.getChildrenByName(container.getClassName())) {
                if (other.getParam(name) != null) {
                    param = other.getParam(name);
                    break;
                }
            }
        }
        // A simple parameter gives its value; any other element, such as a list, gives its items.
        if (param instanceof RamlParameter) {
            return ((RamlParameter) param).getValue();
        }
        return param == null ? null : param.getItems();
    }
}
