package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers over the sites of a BTS configuration. The sites are the top nodes of the configuration
 * (site index = place, from 1; the first is the main site); their children are cells (with a
 * "cellId" value) and modules (with a "moduleType" value).
 */
public final class SiteConfigs {

    private SiteConfigs() {
    }

    public static SiteConfig getMainConfig(BtsConfig root) {
        // Fails with an IndexOutOfBoundsException when the configuration has no sites.
        return root.getSites().get(0);
    }

    /** The site with the given index, or null when there is none. */
    public static SiteConfig getSite(BtsConfig root, int index) {
        // Indexes are 1-based: 1 gives the first site, while 0 or anything above the count gives
        // null.
        return index >= 1 && index <= root.getSites().size() ? root.getSites().get(index - 1) : null;
    }

    public static boolean hasMultipleSites(BtsConfig root) {
        return root.getSites().size() > 1;
    }

    /** Whether the site defines its own level (a level above 0). */
    public static boolean hasFixedLevel(SiteConfig site) {
        return site.getLevel() > 0;
    }

    /** Whether the cells of the site are on more than one level. */
    public static boolean isMultiLevel(SiteConfig site) {
        Set<Integer> levels = new HashSet<Integer>();
        for (SiteConfig child : site.getChildren()) {
            // Only cells count towards the levels; modules are ignored. A site with no cells is
            // not multi-level.
            if (child.getValue("cellId") != null) {
                levels.add(child.getLevel());
            }
        }
        return levels.size() > 1;
    }

    public static List<SiteConfig> getCells(BtsConfig root) {
        List<SiteConfig> cells = new ArrayList<SiteConfig>();
        for (SiteConfig site : root.getSites()) {
            for (SiteConfig child : site.getChildren()) {
                if (child.getValue("cellId") != null) {
                    cells.add(child);
                }
            }
        }
        return cells;
    }

    public static List<SiteConfig> getModules(BtsConfig root) {
        List<SiteConfig> modules = new ArrayList<SiteConfig>();
        for (SiteConfig site : root.getSites()) {
            for (SiteConfig child : site.getChildren()) {
                if (isModule(child)) {
                    modules.add(child);
                }
            }
        }
        return modules;
    }

    public static boolean isModule(SiteConfig node) {
        return getModuleType(node) != null;
    }

    public static String getModuleType(SiteConfig node) {
        return node.getValue("moduleType");
    }

    /** A node is active when it is enabled. */
    public static boolean isActive(SiteConfig node) {
        // A null enabled value counts as inactive.
        return Boolean.TRUE.equals(node.getEnabled());
    }

    public static int getCellId(SiteConfig cell) {
        // Throws NumberFormatException when the node has no cellId or its value is not an integer.
        return Integer.parseInt(cell.getValue("cellId"));
    }

    /** The index of the site that is or holds the node, or 0 when the node is in no site. */
    public static int getSiteIndex(SiteConfig node) {
        List<SiteConfig> sites = node.getRoot().getSites();
        for (int i = 0; i < sites.size(); i++) {
            // Only the sites and their direct children are searched, so a deeper node gives 0.
            if (sites.get(i) == node || sites.get(i).getChildren().contains(node)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Parses a cell entry list: entries separated by commas, each "siteIndex:cellId:level:order".
     * The label of an entry is its text.
     */
    public static List<CellEntry> parseEntries(String text) {
        List<CellEntry> entries = new ArrayList<CellEntry>();
        // For example, "1:3:2:5, 2:1:0:1" gives two entries, the second labelled "2:1:0:1". Empty
        // text, fewer than four fields or spaces inside an entry throw. Fields after the fourth
        // are ignored.
        for (String item : text.split(",")) {
            String[] fields = item.trim().split(":");
            CellEntry entry = new CellEntry();
            entry.siteIndex = Integer.parseInt(fields[0]);
            entry.cellId = Integer.parseInt(fields[1]);
            entry.level = Integer.parseInt(fields[2]);
            entry.order = Integer.parseInt(fields[3]);
            entry.label = item.trim();
            entries.add(entry);
        }
        return entries;
    }
}
