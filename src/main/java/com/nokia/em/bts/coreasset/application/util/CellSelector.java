package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.bts.coreasset.configuration.SiteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Utility used to select cell from all available list of cells.
 *
 */
public class CellSelector extends BaseSelector
{
    private EntryComparator comparator = new EntryComparator();
    private static final String[] lookupKeys;

    static {
        // decodes the lookup keys
        final String[] encoded = {
                "P\u0011\u000b\u0000<X", // 0: module
                "O\u001f\u000b\u001c?", // 1: radio
                "N\n\u000e\u0001%N", // 2: status
                "Q\u0011\u000c\u001e5Y", // 3: locked
                "[\u001f\u0003\u00192\\\u001d\u0004", // 4: fallback
                "X\u0010\u001b\u00079X\r", // 5: entries
                "",
                "X\u0010\u001b\u00079X\r", // 7: entries
                "[\u001f\u0003\u00192\\\u001d\u0004", // 8: fallback
                "[\u001f\u0003\u00192\\\u001d\u0004", // 9: fallback
                "",
                "X\u0010\u001b\u00079X\r", // 11: entries
                "[\u001f\u0003\u00192\\\u001d\u0004", // 12: fallback
                "X\u0010\u001b\u00079X\r" }; // 13: entries
        final String[] array = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= (char)((i % 5 == 0) ? 61 : ((i % 5 == 1) ? 126 : ((i % 5 == 2) ? 111 : ((i % 5 == 3) ? 117 : 80))));
            }
            array[index] = new String(charArray).intern();
        }
        lookupKeys = array;
    }
    
    /**
     * Orders entries of the same site so that level 6 entries come last.
     */
    class EntryComparator implements Comparator<CellEntry> 
    {
        
        @Override
        public int compare(final CellEntry first, final CellEntry second) {
            if (first.getSiteIndex() == second.getSiteIndex()) {
                if (first.getLevel() == 6 && second.getLevel() != 6) {
                    return 1;
                }
                if (second.getLevel() == 6 && first.getLevel() != 6) {
                    return -1;
                }
            }
            return first.getOrder() - second.getOrder();
        }
    }
    
    public CellSelector(final SiteConfig siteConfig) {
        super(siteConfig);
    }
    
    @Override
    public SiteConfig findServingCell() {
        if (this.hasFirstEntry()) {
            for (final SiteConfig siteConfig : SiteConfigs.getCells(config.getRoot())) {
                if (SiteConfigs.isActive(siteConfig) && this.containsEntryFor(siteConfig)) {
                    if (lookupKeys[3].equals(siteConfig.getValue(lookupKeys[2]))) {
                        return null;
                    }
                    if (this.accepts(siteConfig)) {
                        return siteConfig;
                    }
                }
            }
        }
        else if (this.accepts(SiteConfigs.getMainConfig(config.getRoot()))) {
            return SiteConfigs.getMainConfig(config.getRoot());
        }
        if (SiteConfigs.getMainConfig(config.getRoot()).getValue(lookupKeys[0]) == null) {
            return null;
        }
        for (final SiteConfig module : SiteConfigs.getModules(config.getRoot())) {
            if (SiteConfigs.isModule(module) && lookupKeys[1].equalsIgnoreCase(SiteConfigs.getModuleType(module))) {
                return module;
            }
        }
        return null;
    }
    
    @Override
    public int getLevel() {
        if (SiteConfigs.hasFixedLevel(SiteConfigs.getMainConfig(config.getRoot()))) {
            return config.getLevel();
        }
        return this.getFirstEntry().getLevel();
    }
    
    public boolean containsEntryFor(final SiteConfig siteConfig) {
        for (final CellEntry entry : this.getSortedEntries()) {
            if (entry.getCellId() == SiteConfigs.getCellId(siteConfig) && entry.getSiteIndex() == SiteConfigs.getSiteIndex(siteConfig)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the sorted list of all cell entries present.
     *
     * @return the list of {@link CellEntry}
     */
    public List<CellEntry> getSortedEntries() {
        try {
            if (!this.isEnabled() && config.getValue(CellSelector.lookupKeys[8]) != null) {
                return this.loadSortedEntries();
            }
            final boolean hasEnabledEntries = this.isEnabled() && config.getValue(CellSelector.lookupKeys[5]) != null;
            if (!hasEnabledEntries) {
                return new ArrayList<CellEntry>();
            }
            
            final List<CellEntry> entries = SiteConfigs.parseEntries(config.getValue(CellSelector.lookupKeys[7]));
            Collections.sort(entries);
            if (this.getReferenceCell() == null) {
                return entries;
            }
            if (!SiteConfigs.isMultiLevel(this.getReferenceCell())) {
                return entries;
            }
            Collections.sort(entries, this.comparator);
            return entries;
        }
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).error(CellSelector.lookupKeys[6], ex);
        }
        return new ArrayList<CellEntry>();
    }
    
    public CellEntry getFirstEntry() {
        try {
            final boolean useFallbackKey = !this.isEnabled() && config.getValue(CellSelector.lookupKeys[12]) != null;
            if (useFallbackKey) {
                return SiteConfigs.parseEntries(config.getValue(CellSelector.lookupKeys[9])).get(0);
            }
            if (!this.isEnabled() || config.getValue(CellSelector.lookupKeys[11]) == null) {
            	return new CellEntry();
            }
            
            return SiteConfigs.parseEntries(config.getValue(CellSelector.lookupKeys[13])).get(0);
        }
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).error(CellSelector.lookupKeys[10], ex);
        }
        return new CellEntry();
    }
    
    public boolean hasFirstEntry() {
        return this.getFirstEntry().getCellId() > 0;
    }
    
    private List<CellEntry> loadSortedEntries() {
        final List<CellEntry> entries = SiteConfigs.parseEntries(config.getValue(CellSelector.lookupKeys[4]));
        Collections.sort(entries);
        if (this.getReferenceCell() != null && SiteConfigs.isMultiLevel(this.getReferenceCell())) {
            Collections.sort(entries, this.comparator);
        }
        return entries;
    }
    
    @Override
    public SiteConfig getReferenceCell() {
        return SiteConfigs.getSite(config.getRoot(), this.getIndex());
    }
    
    public int getIndex() {
        return SiteConfigs.hasMultipleSites(config.getRoot()) ? this.getFirstEntry().getSiteIndex() : 1;
    }
    
    public boolean isEnabled() {
        return config.getEnabled() == null ? false : config.getEnabled();
    }

    @Override
    public String describe() {
        try {
            return getTitle() + " " + getFirstLabel();
        }
        catch (Exception e) {
            return super.describe();
        }
    }
    
    public String getFirstLabel() {
        try {
            return this.getSortedEntries().get(0).getLabel();
        }
        catch (Exception e) {
            return String.valueOf(config.getLevel());
        }
    }
}
