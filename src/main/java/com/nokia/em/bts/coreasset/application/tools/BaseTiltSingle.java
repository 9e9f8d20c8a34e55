package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.XmlUtil;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;

/**
 * Base of the antenna tilt tools: finds the site a requested tilt is for, and writes the delta SCF
 * of what the tilts changed.
 */
public abstract class BaseTiltSingle extends ToolBase {
    /** The values of a site that a tilt or a tilt range changes. */
    private static final String[] TILT_VALUES = { "tilt", "minTilt", "maxTilt" };

    /** Sites are given by their numeric id; else by the name of their antenna. */
    protected boolean useAltList;

    protected void setUseAltList(boolean useAltList) {
        this.useAltList = useAltList;
    }

    /** The site of the configuration that the tilt is for, or null. */
    protected SiteConfig findSite(BtsConfig config, TiltRange range) {
        for (SiteConfig site : config.getSites()) {
            // The first site that matches is returned, so with duplicate keys the later sites are
            // never found.
            if (range.getAntenna().equals(useAltList ? site.getId() : site.getValue("antenna"))) {
                return site;
            }
        }
        return null;
    }

    protected String describeSite(SiteConfig site) {
        return site.getValue("name") + " (site " + site.getId() + ")";
    }

    /**
     * Writes the delta SCF of the tilts the scenario runner made: the tilt values of each site that
     * differ between the configuration the handle holds (read before the tilts) and the one the BTS
     * gives now, as a RAML file of SITE objects.
     */
    protected File createScfFile(BtsHandle handle, ConnectionScenarioRunner scenario) {
        RamlElement2 delta = new RamlElement2();
        // Only the sites present now are compared, so a site that has since disappeared adds
        // nothing to the delta.
        for (SiteConfig site : readConfig(handle).getSites()) {
            SiteConfig before = null;
            // There is no break: if ids repeat, the last matching old site is used.
            for (SiteConfig old : handle.getConfiguration().getSites()) {
                if (site.getId().equals(old.getId())) {
                    before = old;
                }
            }
            RamlContainer changed = null;
            for (String key : TILT_VALUES) {
                // A site that is new since the old configuration gets all three values written.
                // Objects.equals makes two missing values count as equal.
                if (before == null || !Objects.equals(site.getValue(key), before.getValue(key))) {
                    // The container is created only at the first difference, so an unchanged site
                    // adds no SITE object. Its id has the form "SITE-<site id>".
                    changed = changed == null ? new RamlContainer("SITE-" + site.getId(), "SITE", delta) : changed;
                    changed.setAttribute(key, site.getValue(key));
                }
            }
        }
        try {
            File file = File.createTempFile("delta-scf-", ".xml");
            // The file is removed when the JVM exits, so the caller has to use it before then.
            file.deleteOnExit();
            Files.write(file.toPath(), XmlUtil.toXml(delta, "plan").getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            // A write failure reaches the caller as an unchecked exception; no file is returned.
            throw new UncheckedIOException(e);
        }
    }
}
