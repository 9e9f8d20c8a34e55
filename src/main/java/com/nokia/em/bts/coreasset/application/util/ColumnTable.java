/*
 * Holds a table as named string columns in insertion order, so a column's index is its position
 * among the keys. Each row is added across every column, with short rows padded by empty strings.
 * Whole columns can also be put by name, so column lengths may differ and the row count is the
 * longest column. Index-based access scans the keys to find a name, and toString rebuilds a
 * row-major grid for TableFormatter.
 */
package com.nokia.em.bts.coreasset.application.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ColumnTable {

	/**
	 * LinkedHashMap keeps insertion order, which defines the column indexes; putting an existing
	 * name again keeps its old position.
	 */
	private Map<String, List<String>> columns;
	private boolean showTitles = true;

	public ColumnTable() {
		this(true);
	}

	public ColumnTable(boolean showTitles) {
		columns = new LinkedHashMap<String, List<String>>();
		this.showTitles = showTitles;
	}

	public ColumnTable(String... columnNames) {
		this();
		for (int i = 0; i < columnNames.length; i++) {
			columns.put(columnNames[i], new ArrayList<String>());
		}
	}

	public ColumnTable(String[] columnNames, String[][] tableData) {
		this(columnNames);
		for (int row = 0; row < tableData.length; row++) {
			for (int col = 0; col < tableData[row].length; col++) {
				// Cells go to columns by position: a row longer than columnNames throws
				// ArrayIndexOutOfBoundsException, and shorter rows leave the later columns
				// shorter.
				columns.get(columnNames[col]).add(tableData[row][col]);
			}
		}
	}

	/**
	 * The row count is the longest column, so columns of sizes 2 and 3 give 3.
	 */
	public int getMaxSize() {
		int max = 0;
		for (List<String> columnList : columns.values()) {
			max = Math.max(max, columnList.size());
		}
		return max;
	}

	public int getColumnCount() {
		return columns.keySet().size();
	}

	/**
	 * An index outside the column range returns the empty string.
	 */
	public String getColumnName(int i) {
		int counter = 0;
		for (String key : columns.keySet()) {
			if (counter == i) {
				return key;
			}
			counter++;
		}
		return "";
	}

	public String getValue(int row, int col) {
		return getColumn(col).get(row);
	}
	
	/**
	 * The row must already exist in that column, because List.set does not grow the list.
	 */
	public void setValue(String value, int row, int col) {
		getColumn(col).set(row, value);
	}

	public void addRow(List<String> row) {
		int counter = 0;
		for (String key : columns.keySet()) {
			// Missing cells become empty strings and extra values are dropped, so three columns
			// and the row [a] give a, empty, empty.
			columns.get(key).add((counter < row.size()) ? row.get(counter) : "");
			counter++;
		}
	}

	/**
	 * The caller's list is stored itself, so later changes to that list show in the table.
	 */
	public void putColumn(String key, List<String> column) {
		columns.put(key, column);
	}

	public void addColumn(String... column) {
		if (column.length > 0) {
			List<String> values = new ArrayList<String>();
			for (int i = 1; i < column.length; i++) {
				values.add(column[i]);
			}
			columns.put(column[0], values);
		}
	}

	public List<String> getColumn(int i) {
		return columns.get(getColumnName(i));
	}

	@Override
	public String toString() {
		String[] titles = columns.keySet().toArray(new String[0]);
		String[][] data = new String[getMaxSize()][getColumnCount()];
		for (int col = 0; col < getColumnCount(); col++) {
			String[] columnData = getColumn(col).toArray(new String[0]);
			for (int row = 0; row < columnData.length; row++) {
				data[row][col] = columnData[row];
			}
		}
		return TableFormatter.formatTableWithBorders(data, titles, showTitles);
	}

	public boolean hasColumn(String key) {
		return (columns.get(key) != null);
	}
	
	public int indexOfColumn(String key) {
		String[] titles = columns.keySet().toArray(new String[0]);
		for (int col = 0; col < titles.length; col++) {
			if (titles[col].equals(key)) {
				return col;
			}
		}
		return -1;
	}

	public void setValueForColumn(String value, int row, String key) {
		setValue(value, row, indexOfColumn(key));
	}

	public void setShowTitles(boolean showTitles) {
		this.showTitles = showTitles;
	}
	
	public void addRowValues(String... args) {
		List<String> result = new ArrayList<String>();
		for (String value : args) {
			result.add(value);
		}
		addRow(result);
	}
	
	/**
	 * Copies rows by position, not by column name, and pads or drops cells as addRow does.
	 */
	public void appendTable(ColumnTable other) {
		for (int i = 0; i < other.getMaxSize(); i++) {
			this.addRow(other.getRow(i));
		}
	}
	
	private List<String> getRow(int i) {
		List<String> result = new ArrayList<String>();
		for (int col = 0; col < this.getColumnCount(); col++) {
			// a shorter column gives an empty cell, as addRow fills one
			result.add(i < this.getColumn(col).size() ? this.getValue(i, col) : "");
		}
		return result;
	}

}
