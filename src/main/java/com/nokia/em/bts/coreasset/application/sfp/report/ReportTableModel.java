package com.nokia.em.bts.coreasset.application.sfp.report;

import com.nokia.em.bts.coreasset.application.sfp.parser.Attribute;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.Endpoint;
import com.nokia.em.bts.coreasset.application.sfp.parser.MeasuredValue;
import com.nokia.em.bts.coreasset.application.util.TimeUtil;
import com.nokia.widgets.text.DateFormats;

import java.text.DateFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * SfpReports table model for diagnostic data. This table model is a base class for two specific models -
 * Summary view and Detailed view.
 */
public abstract class ReportTableModel extends AbstractTableModel {
    public static int mode;
    protected Endpoint reportData;
    protected List<DiagnosticValue> entries;
    protected String[] columnNames;
    /**
     * Specific format for the date-time.
     */
    protected DateFormat dateFormat = DateFormats.dateTimeFormat();

    public ReportTableModel() {
        dateFormat.setTimeZone(TimeUtil.currentTimeZone());
    }

    /**
     * Creates the column headers.
     * @return array containing header names
     */
    protected abstract String[] createColumnNames();

    /**
     * Update table column headers.
     */
    public void refreshColumns() {
        columnNames = createColumnNames();
        dateFormat.setTimeZone(TimeUtil.currentTimeZone());
    }

    protected String formatDate(MeasuredValue value) {
        String dateString = "";
        if (value.getTimestamp() != null) {
            dateString = dateFormat.format(value.getTimestamp());
        }
        return dateString;

    }

    protected Attribute getRowData(int row) {
        return reportData.getAttribute(getEntry(row));
    }

    /**
     * Get the entry shown in the given table row.
     */
    protected DiagnosticValue getEntry(int row) {
        return entries.get(row);
    }
}
