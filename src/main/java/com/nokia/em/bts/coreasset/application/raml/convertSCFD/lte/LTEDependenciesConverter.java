package com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte;

import com.nokia.em.bts.coreasset.application.raml.convertSCFD.DependenciesConverter;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

/**
 * The dependency ops for LTE files.
 */
public class LTEDependenciesConverter extends DependenciesConverter {

    /** Bug compatibility of the LTE structure ops; it stays false. */
    public static boolean flag;

    /**
     * The root container goes straight to DependenciesConverter; this class adds nothing to it
     * beyond the static flag.
     */
    public LTEDependenciesConverter(RamlContainer root) {
        super(root);
    }
}
