/*
 * Supplies a five-column Swing table summarising diagnostic values for one endpoint: each entry's
 * row shows its display name, measured value, timestamp, and the attribute's minimum and maximum.
 * Row names are computed once at construction. Every other cell is fetched on demand through the
 * base class, which looks up the endpoint's attribute for the row's entry. The value, minimum and
 * maximum are passed with the attribute's unit to an SfpContext formatter.
 */
package com.nokia.em.bts.coreasset.application.sfp.report;

import com.nokia.em.bts.coreasset.application.sfp.SfpContext;
import com.nokia.em.bts.coreasset.application.sfp.SfpReports;
import com.nokia.em.bts.coreasset.application.sfp.parser.Attribute;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.Endpoint;
import com.nokia.em.bts.coreasset.application.sfp.parser.MeasuredValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary table model for diagnostic data.
 */
public class ReportSummaryTableModel extends ReportTableModel {
    private static final int FIRST_COLUMN = 0;
    private static final int SECOND_COLUMN = 1;
    private static final int THIRD_COLUMN = 2;
    private static final int FOURTH_COLUMN = 3;
    private static final int FIFTH_COLUMN = 4;
    /**
     * One display name per entry, in entry-list order, built only in the constructor.
     */
    protected String[] rowNames;
    /**
     * Turns a value string and the attribute's unit into cell text for the value, minimum and
     * maximum columns.
     */
    protected SfpContext formatter;
    private static final String[] headerNames = 
    new String[]{"", "", "", "", ""};

    /**
     * Creates the summary model.
     * 
     * @param data report data endpoint
     * @param entriesList list with table items - attributes
     */
    public ReportSummaryTableModel(Endpoint data, List<DiagnosticValue> entriesList) {
        super();
        this.reportData = data;
        this.entries = entriesList;
        this.columnNames = createColumnNames();
        // Row names need entries already set, so this comes after that assignment.
        this.rowNames = buildRowNames();
        formatter = new SfpContext();
        // Tells any listening table to rebuild its columns from the header array just created.
        fireTableStructureChanged();
    }

    @Override
    protected String[] createColumnNames() {
        List<String> headerNamesList = new ArrayList<String>();
        // Header order is second, fourth, third, first, fifth title, so header i differs from
        // headerNames[i].
        headerNamesList.add(headerNames[SECOND_COLUMN]);
        headerNamesList.add(headerNames[FOURTH_COLUMN]);
        headerNamesList.add(headerNames[THIRD_COLUMN]);
        headerNamesList.add(headerNames[FIRST_COLUMN]);
        headerNamesList.add(headerNames[FIFTH_COLUMN]);
        return headerNamesList.toArray(new String[headerNamesList.size()]);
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
        // No rows while the endpoint, its data collection, or that collection's contents are
        // missing, whatever entries holds.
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
        Attribute rowData = getRowData(row);
        if ((row > getRowCount() - 1) || (row < 0) || (column > getColumnCount() - 1) || (column < 0)) {
            return "";
        } else {
            if (reportData == null) {
                return "";
            } else {
                // Only column 0 needs no attribute; the value, date, minimum and maximum columns
                // return empty text when the endpoint has no attribute for this entry.
                if (column == FIRST_COLUMN) {
                    return rowNames[row];
                } else if (rowData != null) {
                    return formatCell(column, rowData);
                }
            }
        }
        return "";
    }

    private String formatCell(int column, Attribute rowData) {
        MeasuredValue value = rowData.getValue();
        String minimum = rowData.getMinimum();
        String maximum = rowData.getMaximum();
        if (column == SECOND_COLUMN) {
            return formatter.format(value.getValue(), rowData.getUnit());
        } else if (column == THIRD_COLUMN) {
            // The date column uses the base class's shared format and is empty when the value has
            // no timestamp.
            return formatDate(value);
        } else if (column == FOURTH_COLUMN) {
            return formatter.format(minimum, rowData.getUnit());
        } else if (column == FIFTH_COLUMN) {
            return formatter.format(maximum, rowData.getUnit());
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }
}
