package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * The parameter (simple p) ops.
 */
public class ParameterConverter extends Converter {

    public ParameterConverter(RamlContainer root) {
        super(root);
    }

    /**
     * Copies a parameter's value into a parameter of the same container, or of the container of the
     * target class with the same instance id.
     * copy_param fromPath toPath fromParam [toParam]
     */
    public void copy_param(ConvertArgs args) {
        copyParams(args, false);
    }

    /**
     * As copy_param; where the source lacks the parameter, the target gets the default value.
     * copy_param_default fromPath toPath fromParam toParam defaultValue
     */
    public void copy_param_default(ConvertArgs args) {
        copyParams(args, true);
    }

    private void copyParams(ConvertArgs args, boolean withDefault) {
        // Rewinds the cursor in case the record was read before.
        args.reset();
        String fromPath = args.nextArg();
        String toPath = args.nextArg();
        String fromParam = args.nextArg();
        String toParam = args.nextArg();
        // Read for copy_param too, where any fifth argument is ignored.
        String defaultValue = args.nextArg();
        // A missing toParam is allowed, and copyValue then uses fromParam; && binds tighter than
        // ||, so the default is required only for copy_param_default.
        if (fromPath == null || toPath == null || fromParam == null || withDefault && defaultValue == null) {
            reportError(args);
            return;
        }
        String toClass = RamlPathUtils.extractName(toPath);
        for (RamlContainer from : RamlPathUtils.getChildren(root, fromPath)) {
            // When both paths end in the same class, the value stays in the same container;
            // otherwise the target is the toClass container with the source's identifier, and
            // sources without one are skipped.
            RamlContainer to = RamlPathUtils.extractName(fromPath).equals(toClass) ? from : root.findContainer(toClass, from.getIdentifier());
            if (to == null) {
                continue;
            }
            // toParam is non-null here, because the default is the fifth argument. The default is
            // added only where the target lacks the parameter, and copyValue then returns at once,
            // so an existing target value is kept.
            if (withDefault && from.getAttribute(fromParam) == null) {
                RamlPathUtils.addAttributeIfAbsent(to, toParam, defaultValue);
            }
            copyValue(fromParam, toParam, from, to);
        }
    }

    /**
     * Sets toParam (fromParam when null) of the target to the value of fromParam of the source, if the source has it.
     */
    protected void copyValue(String fromParam, String toParam, RamlContainer from, RamlContainer to) {
        RamlAttribute source = from.getAttribute(fromParam);
        if (source == null) {
            return;
        }
        String name = toParam != null ? toParam : fromParam;
        RamlAttribute target = to.getAttribute(name);
        // Overwrites in place when the target has the parameter, so repeated copies never add a
        // second attribute of that name.
        if (target != null) {
            target.setValue(source.getValue());
        } else {
            to.addAttribute(new RamlAttribute(name, source.getValue()));
        }
    }
}
