package com.nokia.em.bts.coreasset.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BTS site manager's configuration node (outside code): one site, sector or module
 * of a BtsConfig, with named values and child nodes.
 */
public class SiteConfig {
    private final BtsConfig root;
    private final int level;
    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<SiteConfig> children = new ArrayList<>();
    private Boolean enabled;

    public SiteConfig(BtsConfig root, int level) {
        this.root = root;
        this.level = level;
    }

    public BtsConfig getRoot() {
        return root;
    }

    public int getLevel() {
        return level;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public String getId() {
        return getValue("id");
    }

    /** The kind of the site's antenna, as its value "type" gives it ("" when not given). */
    public String getType() {
        return values.getOrDefault("type", "");
    }

    /** The state of the site's antenna, as its value "status" gives it ("" when not given). */
    public String getStatus() {
        return values.getOrDefault("status", "");
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public List<SiteConfig> getChildren() {
        return children;
    }
}
