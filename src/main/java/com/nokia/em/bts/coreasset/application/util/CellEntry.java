package com.nokia.em.bts.coreasset.application.util;

/**
 * One entry of a cell selector's list: a cell of a site on a level, with its place in the list.
 * Entries are ordered by that place. A default entry names no cell (cell id 0).
 */
public class CellEntry implements Comparable<CellEntry> {

    int siteIndex;
    int cellId;
    int level;
    int order;
    String label = "";

    public int getSiteIndex() {
        return siteIndex;
    }

    public int getCellId() {
        return cellId;
    }

    public int getLevel() {
        return level;
    }

    public int getOrder() {
        return order;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int compareTo(CellEntry other) {
        // Entries with the same order compare as equal, whatever their cells. A stable sort keeps
        // them in list order.
        return Integer.compare(order, other.order);
    }
}
