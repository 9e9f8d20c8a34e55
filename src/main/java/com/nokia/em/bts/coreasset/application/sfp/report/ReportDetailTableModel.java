/*
 * Supplies a three-column Swing table of diagnostic values for one endpoint, where each row pairs
 * an entry's display name with its measured value and that value's timestamp. Row names are
 * computed once at construction. The other cells are fetched on each call through the base class,
 * which asks the endpoint for the attribute matching the row's entry.
 */
package com.nokia.em.bts.coreasset.application.sfp.report;

import com.nokia.em.bts.coreasset.application.sfp.SfpReports;
import com.nokia.em.bts.coreasset.application.sfp.parser.Attribute;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.Endpoint;
import com.nokia.em.bts.coreasset.application.sfp.parser.MeasuredValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Detailed view table model for diagnostic data.
 */
public class ReportDetailTableModel extends ReportTableModel {
    /**
     * Display names of the entries, one per row in entry-list order; filled only by the
     * constructor, so later changes to the entry list do not reach it.
     */
    private String[] rowNames;
    private static final int FIRST_COLUMN = 0;
    private static final int SECOND_COLUMN = 1;
    private static final int THIRD_COLUMN = 2;
    /**
     * Indexed by the column constants when createColumnNames builds the header array.
     */
    private static final String[] columnTitles = 
    new String[]{"", "", ""};

    /**
     * Creates the detail model.
     * 
     * @param data report data endpoint
     * @param entriesList list with table items - attributes
     */
    public ReportDetailTableModel(Endpoint data, List<DiagnosticValue> entriesList) {
        super();
        this.reportData = data;
        this.entries = entriesList;
        this.columnNames = createColumnNames();
        // Must run after entries is assigned, since buildRowNames iterates over it.
        this.rowNames = buildRowNames();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    private String[] buildRowNames() {
        List<String> list = new ArrayList<String>();
        for (DiagnosticValue entry : entries) {
            list.add(SfpReports.getDisplayName(entry));
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public int getRowCount() {
        // A missing endpoint, a null data collection or an empty one hides every row, even when
        // entries holds items.
        if (isDataEmpty(reportData)) {
            return 0;
        }
        return rowNames.length;
    }

    private boolean isDataEmpty(Endpoint reportData) {
        if ((reportData == null) || (reportData.getData() == null) || reportData.getData().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int row, int column) {
        DiagnosticValue entry = getEntry(row);
        Attribute rowData = getRowData(row);
        if ((row > getRowCount() - 1) || (row < 0) || (column > getColumnCount() - 1) || (column < 0)) {
            return "";
        } else {
            if (reportData == null) {
                return "";
            } else {
                // Column 0 comes from the cached names; the other columns need the endpoint's
                // attribute for the entry and stay empty when it has none.
                if (column == FIRST_COLUMN) {
                    return rowNames[row];
                } else if (rowData != null) {
                    return formatCell(column, rowData, entry);
                }
            }
        }
        return "";
    }

    private String formatCell(int column, Attribute rowData, DiagnosticValue entry) {
        MeasuredValue value = rowData.getValue();
        if (column == SECOND_COLUMN) {
            // The entry's temperature flag decides how SfpReports formats the raw measured value.
            return SfpReports.formatValue(entry.isTemperature(), value.getValue());
        } else if (column == THIRD_COLUMN) {
            return formatDate(value);
        }
        return "";
    }

    @Override
    protected String[] createColumnNames() {
        List<String> headerNamesList = new ArrayList<String>();
        // Headers are taken in the order third, first, second title, so header i is not
        // columnTitles[i].
        headerNamesList.add(columnTitles[THIRD_COLUMN]);
        headerNamesList.add(columnTitles[FIRST_COLUMN]);
        headerNamesList.add(columnTitles[SECOND_COLUMN]);
        return headerNamesList.toArray(new String[headerNamesList.size()]);
    }
}
