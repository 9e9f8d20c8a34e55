/*
 * Checks how CellSelector picks a serving cell from a small configuration tree of two sites, three
 * cells and, in the last test, a separate configuration with a main site and module. The selector
 * reads comma-separated entries from its own node; the tests trace the first entry's level and
 * index, the order of the sorted entries, the fallback entry used when the selector is disabled,
 * and the cell state that makes a cell unusable.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CellSelectorTest {

    /**
     * Every node below shares this root, and site() also adds each site to the root's site list,
     * so the selector can reach the sites through it.
     */
    private final BtsConfig root = new BtsConfig();
    private final SiteConfig site1 = site(0);
    private final SiteConfig site2 = site(0);
    /**
     * Site 1 has cells on levels 1 and 6, site 2 one cell on level 1; these levels decide which
     * cell serves in each test.
     */
    private final SiteConfig cell11 = cell(site1, 11, 1);
    private final SiteConfig cell12 = cell(site1, 12, 6);
    private final SiteConfig cell21 = cell(site2, 21, 1);

    private SiteConfig site(int level) {
        SiteConfig site = new SiteConfig(root, level);
        root.getSites().add(site);
        return site;
    }

    /**
     * Cells start enabled with a cellId value, which the tests later change to make a cell
     * unusable.
     */
    private SiteConfig cell(SiteConfig site, int id, int level) {
        SiteConfig cell = new SiteConfig(root, level);
        cell.setValue("cellId", String.valueOf(id));
        cell.setEnabled(true);
        site.getChildren().add(cell);
        return cell;
    }

    /** An enabled selector with these entries, and fallback entries of site 2's cell for when it is disabled. */
    private CellSelector selector(String entries) {
        // The selector node is enabled and carries both entry lists; disabling it later switches
        // the selector to the fallback entry.
        SiteConfig config = new SiteConfig(root, 0);
        config.setEnabled(true);
        config.setValue("entries", entries);
        config.setValue("fallback", "2:21:1:1");
        return new CellSelector(config);
    }

    private static List<String> labels(List<CellEntry> entries) {
        List<String> labels = new ArrayList<String>();
        for (CellEntry entry : entries) {
            labels.add(entry.getLabel());
        }
        return labels;
    }

    @Test
    public void findsServingCellOfFirstEntryLevel() {
        CellSelector selector = selector("1:12:6:1, 1:11:1:2, 2:21:1:3");
        // The first entry 1:12:6:1 gives level 6 and index 1, so cell 12, the level 6 cell of site
        // 1, serves.
        assertSame(cell12, selector.findServingCell());
        assertEquals(6, selector.getLevel());
        assertEquals(1, selector.getIndex());
        assertSame(site1, selector.getReferenceCell());
        // the reference site has cells on two levels: its level 6 entry goes after its others
        assertEquals("[1:11:1:2, 1:12:6:1, 2:21:1:3]", labels(selector.getSortedEntries()).toString());
        assertEquals("CellSelector 1:11:1:2", selector.describe());
        assertTrue(selector.containsEntryFor(cell21));
        // With its node disabled the selector drops its entries for the fallback 2:21:1:1, which
        // serves cell 21 and is the only sorted entry.
        selector.config.setEnabled(false);
        assertSame(cell21, selector.findServingCell());
        assertEquals("[2:21:1:1]", labels(selector.getSortedEntries()).toString());
    }

    @Test
    public void ordersEntriesByOrderOnSingleLevelSite() {
        CellSelector selector = selector("2:21:1:5, 1:12:6:3, 1:11:1:4");
        // The index comes from the first listed entry, 2:21:1:5, not from the sorted first one, so
        // it is 2; the sorted order follows the last field, 3, 4 and 5.
        assertEquals(2, selector.getIndex());
        assertEquals("[1:12:6:3, 1:11:1:4, 2:21:1:5]", labels(selector.getSortedEntries()).toString());
        // the first listed, active cell of the first entry's level, in configuration order
        assertSame(cell11, selector.findServingCell());
        // A "locked" status makes cell 11 unusable while it stays enabled, and the selector then
        // serves nothing rather than moving to cell 21.
        cell11.setValue("status", "locked");
        assertNull(selector.findServingCell());
        // Only once cell 11 is disabled does the next entry's cell 21 serve; with both disabled
        // nothing does.
        cell11.setEnabled(false);
        assertSame(cell21, selector.findServingCell());
        cell21.setEnabled(false);
        assertNull(selector.findServingCell());
    }

    @Test
    public void fallsBackToMainSiteOrModule() {
        // A node with no entries, and never enabled, has no first entry and no sorted entries, so
        // the first site of the root serves.
        CellSelector none = new CellSelector(new SiteConfig(root, 0));
        assertFalse(none.hasFirstEntry());
        assertTrue(none.getSortedEntries().isEmpty());
        assertSame(site1, none.findServingCell());

        // a main site with its own level other than the selector's: a module is served, if the site has a value
        BtsConfig other = new BtsConfig();
        // The main site sits on level 2, away from the selector node's level 0, and its one child
        // is a RADIO module.
        SiteConfig main = new SiteConfig(other, 2);
        other.getSites().add(main);
        SiteConfig module = new SiteConfig(other, 0);
        module.setValue("moduleType", "RADIO");
        main.getChildren().add(module);
        CellSelector selector = new CellSelector(new SiteConfig(other, 0));
        // No module serves until the main site has a "module" value; after that the module is
        // returned.
        assertNull(selector.findServingCell());
        main.setValue("module", "x");
        assertSame(module, selector.findServingCell());
        assertEquals("0", selector.getFirstLabel());
    }
}
