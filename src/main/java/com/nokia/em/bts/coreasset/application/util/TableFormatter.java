package com.nokia.em.bts.coreasset.application.util;

/**
 * Formats tables and durations as text.
 */
public final class TableFormatter {

    private TableFormatter() {
    }

    /**
     * Formats rows as a text table with borders; a null cell is shown empty.
     *
     * @param data the rows
     * @param titles the column titles
     * @param showTitles whether the title row is shown above the rows
     */
    public static String formatTableWithBorders(String[][] data, String[] titles, boolean showTitles) {
        int[] widths = new int[titles.length];
        for (int col = 0; col < titles.length; col++) {
            // Every row needs at least as many cells as there are titles; extra cells are ignored.
            widths[col] = showTitles ? titles[col].length() : 0;
            for (String[] row : data) {
                widths[col] = Math.max(widths[col], text(row[col]).length());
            }
        }
        StringBuilder border = new StringBuilder("+");
        for (int width : widths) {
            // Each cell has one space on both sides, hence width + 2. For example, widths {3, 5}
            // give "+-----+-------+".
            border.append("-".repeat(width + 2)).append('+');
        }
        border.append('\n');
        StringBuilder table = new StringBuilder(border);
        if (showTitles) {
            appendRow(table, titles, widths);
            table.append(border);
        }
        for (String[] row : data) {
            appendRow(table, row, widths);
        }
        return table.append(border).toString();
    }

    private static void appendRow(StringBuilder table, String[] row, int[] widths) {
        table.append('|');
        for (int col = 0; col < widths.length; col++) {
            String cell = text(row[col]);
            table.append(' ').append(cell).append(" ".repeat(widths[col] - cell.length())).append(" |");
        }
        table.append('\n');
    }

    private static String text(String cell) {
        return cell == null ? "" : cell;
    }

    /** Formats a duration in milliseconds as hours:minutes:seconds. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Milliseconds are cut off and hours do not wrap. For example, 3725000 ms gives
        // "01:02:05", and 100 hours gives "100:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
