/*
 * Checks that ColumnTable renders bordered text from titles and row values, pads short rows, hides
 * titles on request, appends other tables by column position and sets a value by column title. The
 * last test checks that TableFormatter.formatDuration turns milliseconds into hours, minutes and
 * seconds.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColumnTableTest {

    @Test
    public void rendersBorderedTable() {
        // Each column is as wide as its longest text plus one space on either side, so the
        // 4-letter titles give 6 dashes.
        ColumnTable table = new ColumnTable("Site", "Tilt");
        table.addRowValues("1", "2.5");
        // A row with fewer values than columns gets empty cells; the later column gets "ok" in the
        // first row only.
        table.addRowValues("12");
        table.addColumn("Note", "ok");
        assertEquals("+------+------+------+\n"
                + "| Site | Tilt | Note |\n"
                + "+------+------+------+\n"
                + "| 1    | 2.5  | ok   |\n"
                + "| 12   |      |      |\n"
                + "+------+------+------+\n", table.toString());
    }

    @Test
    public void appendsTableAndHidesTitles() {
        // With titles hidden they do not count toward width either: "Long title" still yields a
        // one-character column.
        ColumnTable table = new ColumnTable(false);
        table.addColumn("A", "x", "y");
        table.addColumn("Long title", "v", "v");
        ColumnTable other = new ColumnTable("A", "B");
        other.addRowValues("z", "w");
        // Appended rows fill columns by position, so w lands under "Long title" even though the
        // other table names it B.
        table.appendTable(other);
        // The column is found by its title even while titles are hidden, replacing the first row's
        // v with q.
        table.setValueForColumn("q", 0, "Long title");
        assertEquals("+---+---+\n"
                + "| x | q |\n"
                + "| y | v |\n"
                + "| z | w |\n"
                + "+---+---+\n", table.toString());

        // a table whose columns differ in length appends whole, a missing cell empty
        ColumnTable uneven = new ColumnTable(false);
        uneven.addColumn("A", "1", "2");
        uneven.addColumn("B", "3");
        table.appendTable(uneven);
        // Three rows plus the two of the uneven table make five; column B had only one value, so
        // row 4 column 1 is empty.
        assertEquals(5, table.getMaxSize());
        assertEquals("", table.getValue(4, 1));
    }

    @Test
    public void formatsDuration() {
        // 999 ms rounds down to zero seconds.
        assertEquals("00:00:00", TableFormatter.formatDuration(999));
        // 3661000 ms is 3661 s, that is 1 hour, 1 minute and 1 second.
        assertEquals("01:01:01", TableFormatter.formatDuration(3661000));
        // 97205000 ms is 97205 s = 27 × 3600 + 5, so hours keep counting past 24 instead of
        // wrapping to days.
        assertEquals("27:00:05", TableFormatter.formatDuration(97205000));
    }
}
