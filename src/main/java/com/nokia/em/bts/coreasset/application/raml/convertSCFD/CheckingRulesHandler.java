package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * Base of the guard ops: each check returns TRUE while the change it guards is still to be made.
 */
public class CheckingRulesHandler extends Converter {

    /**
     * Adds no state; the checks work on the root held by Converter.
     */
    public CheckingRulesHandler(RamlContainer root) {
        super(root);
    }
}
