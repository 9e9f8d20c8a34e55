/*
 * Compares and copies a same-named list element between two containers. isSynchronizationNeeded
 * reports a difference when exactly one container has the element or both have unequal ones.
 * synchronize then replaces the element in the second container with a copy of the one in the
 * first, or only removes it when the first container has none.
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Handler for synchronization rule over list attribute
 */
public class ListSynchronizer implements RAMLRuntimeSynchronizer {
    @Override
    public boolean isSynchronizationNeeded(RamlContainer containerCV, RamlContainer containerRuntimeConfig, String parameterName) {
        RamlElement ramlElemCV = containerCV.getListElement(parameterName);
        RamlElement ramlElemRT = containerRuntimeConfig.getListElement(parameterName);

        // sync needed if only one of the elements exists, or both exist but differ
        return ((ramlElemCV == null) && (ramlElemRT != null)) ||
                ((ramlElemCV != null) && (ramlElemRT == null)) ||
                ((ramlElemCV != null) && (ramlElemRT != null) &&
                        !ramlElemCV.isEqualTo(ramlElemRT));
    }

    @Override
    public void synchronize(RamlContainer containerCV, RamlContainer containerRuntimeConfig, String parameterName) {
        // Removing first means the second container never ends up holding both the old element and
        // the copy.
        RamlElement ramlElemRT = containerRuntimeConfig.getListElement(parameterName);
        if (null != ramlElemRT) {
            containerRuntimeConfig.removeElement(parameterName);
        }
        RamlElement ramlElemCV = containerCV.getListElement(parameterName);
        if (null != ramlElemCV) {
            // getListCopy creates a new element object, so the two containers do not hold the same
            // element object.
            RamlElement ramlElemCopy = getListCopy(ramlElemCV);
            containerRuntimeConfig.addElement(ramlElemCopy);
        }
    }

    /**
     * The copy is created reflectively through the element class's no-argument constructor, so a
     * subclass without an accessible one fails here. Any such failure is logged at debug level and
     * rethrown as IllegalStateException.
     */
    public static RamlElement getListCopy(RamlElement listElement) {
        boolean copyFirstUnchecked = SiteconfSynchronizer.State.trackingEnabled;
        try {
            RamlElement elemCopy = listElement.getClass().newInstance();
            // copy everything
            elemCopy.setName(listElement.getName());
            Iterator iterator = listElement.getItems().iterator();
            // Either way items are added in their original order; when the flag is set, the first
            // item is added here and the loop adds the rest, so each item is still added exactly
            // once.
            if (copyFirstUnchecked && iterator.hasNext()) {
                elemCopy.addItem(iterator.next());
            }
            while (iterator.hasNext()) {
                elemCopy.addItem(iterator.next());
            }
            return elemCopy;
        } catch (Exception e) {
            Logger.getLogger(ListSynchronizer.class).debug(logMessage, e);
            throw new IllegalStateException(e);
        }
    }

    // XOR-decodes an encoded string literal with a 5-character repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static private final String logMessage = decode("");
}
