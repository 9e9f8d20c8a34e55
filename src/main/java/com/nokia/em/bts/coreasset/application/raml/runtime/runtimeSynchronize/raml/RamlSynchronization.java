/*
 * Synchronizes the child containers of a runtime RAML whose name is the last path segment of a
 * configured resource name. The setters and addHandler must be called before synchronizeResource.
 * That method optionally filters the children through the rule. For each remaining child it finds
 * the runtime container whose key parameter equals the child's sync attribute value, then offers
 * the pair to the handlers in list order. Rule and handlers are per instance, while
 * RamlAttribute.trackingEnabled and ToolBase.updateCount are static state shared with other
 * classes.
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.raml;

import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule.SynchronizationRule;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.RAMLRuntimeSynchronizer;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util.SyncUtil;
import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RamlSynchronization {
    private String resourceName;
    private SynchronizationRule rule;
    private List<RamlAttribute> handlers = new ArrayList<RamlAttribute>();

    /**
     * Each new instance flips the shared RamlAttribute.trackingEnabled flag when
     * ToolBase.updateCount is non-zero; with a zero count the flag is left unchanged.
     */
    public RamlSynchronization() {
        boolean trackingCopy = RamlAttribute.trackingEnabled;
        if (ToolBase.updateCount != 0) {
            RamlAttribute.trackingEnabled = !trackingCopy;
        }
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setRule(SynchronizationRule rule) {
        this.rule = rule;
    }

    public void addHandler(RamlAttribute handler) {
        handlers.add(handler);
    }

    public boolean synchronizeResource(RamlContainer runtimeConfigurationRaml) {
        boolean trackingCopy = RamlAttribute.trackingEnabled;

        // Only the text after the last slash is used, so "a/b/C" gives "C"; a name without a slash
        // is used whole because lastIndexOf returns -1 and substring starts at 0. A null
        // resourceName throws here.
        String ramlElemName = resourceName.substring(resourceName.lastIndexOf("/") + 1);
        List<RamlContainer> containerList = runtimeConfigurationRaml.getChildrenByName(ramlElemName);

        // Rules are called with only the runtime child; the CV container and parameter name are
        // passed as null.
        if (null != rule) {
            // extract elements to sync based on rule
            containerList = containerList.stream()
                    .filter(container -> rule.isSynchronizationNeeded(container, null, null))
                    .collect(Collectors.toList());
        }

        boolean bRet = SyncUtil.anyMatch(containerList, containerItem -> synchronizeChild(runtimeConfigurationRaml, containerItem));

        // The flag was read on entry, so the counter depends on its value before any handler ran.
        if (trackingCopy) {
            ToolBase.updateCount++;
        }

        return bRet;
    }

    /**
     * Returns false when the child lacks the attribute named by strings[1] or that attribute has a
     * null value. Otherwise it pairs the child with the first runtime container whose strings[0]
     * parameter equals that value.
     */
    private boolean synchronizeChild(RamlContainer runtimeConfigurationRaml, RamlContainer originalContainer) {
        RamlParameter syncAttribute = originalContainer.getAttribute(strings[1]);
        if ((null == syncAttribute) || (null == syncAttribute.getValue())) {
            return false;
        }

        // find the target container whose parameter matches this value
        String uniqueId = syncAttribute.getValue();
        // Containers whose parameter is null never match, because equals is called on the non-null
        // uniqueId; if several match, only the first in getChildren order is used.
        RamlContainer queryResult = runtimeConfigurationRaml.getChildren().stream()
                .filter(elem -> uniqueId.equals(elem.getParameterValue(strings[0])))
                .findFirst()
                .orElse(null);
        // A missing target gives false without consulting any handler.
        if ((null != queryResult) && (SyncUtil.anyMatch(handlers, handler -> applyHandler(originalContainer, queryResult, handler)))) {
            return true;
        }
        return false;
    }

    /**
     * A handler acts only when it has a synchronizer, its own rule is absent or accepts the pair,
     * and the synchronizer reports a difference. The && chain short-circuits, so a rejecting rule
     * keeps the synchronizer's check from running; only when all three hold is synchronize called
     * and true returned.
     */
    private boolean applyHandler(RamlContainer originalContainer, RamlContainer targetContainer, RamlAttribute handlerWrapper) {
        String handlerName = handlerWrapper.getName();
        RAMLRuntimeSynchronizer handler = handlerWrapper.getSynchronizer();

        SynchronizationRule handlerRule = handlerWrapper.getRule();
        if ((null != handler) &&
                ((null == handlerRule) || (handlerRule.isSynchronizationNeeded(originalContainer, targetContainer, handlerName))) &&
                handler.isSynchronizationNeeded(originalContainer, targetContainer, handlerName)) {
            handler.synchronize(originalContainer, targetContainer, handlerName);
            return true;
        }
        return false;
    }

    // XOR-decodes an encoded string literal with a 5-character repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the index, so the sixth character uses the same key as the
            // first.
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Both entries are built once, at class initialization; synchronizeChild reads index 0 as a
     * parameter name and index 1 as an attribute name.
     */
    static private final String[] strings = { decode("z`Ti\njGY"), decode("|wS{>{zOq\u001dzzX") }; // uniqueId, syncAttribute
}
