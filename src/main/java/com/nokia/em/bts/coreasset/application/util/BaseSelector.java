package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.bts.coreasset.configuration.SiteConfig;

/**
 * Base of the selectors that pick a site or cell of a BTS configuration. A selector is set up by
 * its own configuration node, and accepts the candidates on its level.
 */
public abstract class BaseSelector {

    protected final SiteConfig config;

    protected BaseSelector(SiteConfig config) {
        this.config = config;
    }

    public abstract SiteConfig findServingCell();

    public abstract int getLevel();

    public abstract SiteConfig getReferenceCell();

    /**
     * Defaults to the simple class name, which describe also returns.
     */
    public String getTitle() {
        return getClass().getSimpleName();
    }

    /**
     * Accepts only a candidate whose level equals this selector's level. Subclasses may widen
     * this.
     */
    public boolean accepts(SiteConfig candidate) {
        return candidate.getLevel() == getLevel();
    }

    public String describe() {
        return getTitle();
    }
}
