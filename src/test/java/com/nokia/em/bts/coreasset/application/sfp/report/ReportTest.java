/*
 * Exercises the SFP report layer on hand-built parser objects: the summary and detail table models
 * over one module, the ordering of ReportEntry, and the text report that SfpReportBuilder
 * assembles and the writer from SfpReports stores in a file. A shared fixture builds a module with
 * one temperature attribute stamped at a fixed instant. The expected time text is formatted in the
 * current time zone with the application's format, so the assertions hold whatever zone the
 * machine uses.
 */
package com.nokia.em.bts.coreasset.application.sfp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.nokia.em.bts.coreasset.application.sfp.SfpReports;
import com.nokia.em.bts.coreasset.application.sfp.SfpValueFormatter;
import com.nokia.em.bts.coreasset.application.sfp.model.SfpReportModel;
import com.nokia.em.bts.coreasset.application.sfp.parser.Cable;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableLink;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.Equipment;
import com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget;
import com.nokia.em.bts.coreasset.application.util.TimeUtil;
import com.nokia.widgets.text.DateFormats;

public class ReportTest {
    /**
     * Fixed instant, so the time columns can be compared against time().
     */
    private static final Date TIME = new Date(1700000000000L);
    /**
     * Two rows: module() fills the first, and the second has no attribute, which shows how missing
     * data is rendered.
     */
    private static final List<DiagnosticValue> ROWS = Arrays.asList(DiagnosticValue.MODULE_TEMPERATURE,
            DiagnosticValue.TRANSCEIVER_TX_POWER);

    /**
     * Builds equipment with a vendor and one MODULE_TEMPERATURE attribute of 41 C, range 38 to 45,
     * stamped at TIME; each call returns a new object, so the tests share no mutable state.
     */
    private static Equipment module(String id) {
        Equipment module = new Equipment();
        module.setId(id);
        module.setField(EndpointField.VENDOR, "Acme");
        FieldTarget temperature = new FieldTarget();
        temperature.setValue(DiagnosticValue.MODULE_TEMPERATURE);
        temperature.setValue("41");
        temperature.setUnit("C");
        temperature.setMinimum("38");
        temperature.setMaximum("45");
        temperature.setTimestamp(TIME);
        module.addAttribute(temperature);
        return module;
    }

    /**
     * Formats TIME with the application's date-time format in the current zone; the tables and the
     * text report are expected to give exactly this text.
     */
    private static String time() {
        DateFormat format = DateFormats.dateTimeFormat();
        format.setTimeZone(TimeUtil.currentTimeZone());
        return format.format(TIME);
    }

    @Test
    public void tablesOverAModule() {
        ReportSummaryTableModel summary = new ReportSummaryTableModel(module("sfp-1"), ROWS);
        assertEquals(2, summary.getRowCount());
        // The five columns are name, value, time, minimum and maximum, and each number is joined
        // to its unit with a space.
        assertEquals(5, summary.getColumnCount());
        assertEquals(Arrays.asList("Module temperature", "41 C", time(), "38 C", "45 C"),
                Arrays.asList(summary.getValueAt(0, 0), summary.getValueAt(0, 1), summary.getValueAt(0, 2),
                        summary.getValueAt(0, 3), summary.getValueAt(0, 4)));
        // The TX power row has no attribute, so its value cell is an empty string rather than
        // null.
        assertEquals("", summary.getValueAt(1, 1));

        ReportDetailTableModel detail = new ReportDetailTableModel(module("sfp-1"), ROWS);
        assertEquals(3, detail.getColumnCount());
        // The detail table writes the unit with a degree sign, unlike the plain C of the summary
        // table.
        assertEquals(Arrays.asList("Module temperature", "41 \u00b0C", time()),
                Arrays.asList(detail.getValueAt(0, 0), detail.getValueAt(0, 1), detail.getValueAt(0, 2)));
        // Equipment with no attributes gives no rows even though ROWS lists two values, so the
        // detail rows come from the attributes that are present.
        assertEquals(0, new ReportDetailTableModel(new Equipment(), ROWS).getRowCount());
    }

    @Test
    public void entriesSortByLabelAndDescription() {
        List<ReportEntry> entries = new ArrayList<ReportEntry>(Arrays.asList(new ReportEntry("1", "sfp-2", null, false),
                new ReportEntry("2", "sfp-1", "b", false), new ReportEntry("3", "sfp-1", "a", true)));
        // Entries sort by label first, so sfp-2 ends last, and then by description, so a comes
        // before b; toString prints the label alone when the description is null.
        Collections.sort(entries);
        assertEquals("[sfp-1 a, sfp-1 b, sfp-2]", entries.toString());
    }

    @Test
    public void textReportToAFile() throws Exception {
        Cable link = new Cable();
        link.setId("link-1");
        link.setField(CableField.LINK_TYPE, "optical");
        link.setEquipment(module("sfp-1"));
        Cable gone = new Cable();
        gone.setId("link-0");
        gone.setDeleted(true);
        Map<String, CableLink> links = new HashMap<String, CableLink>();
        // Both links go into the map, so the builder itself decides whether the deleted one
        // appears.
        links.put(link.getKey(), link);
        links.put(gone.getKey(), gone);
        SfpReportModel model = new SfpReportModel();
        // SERIAL_NUMBER is selected but the module has none, and the expected text has no line for
        // it, so empty fields are left out.
        model.setEndpointFields(Arrays.asList(EndpointField.VENDOR, EndpointField.SERIAL_NUMBER));
        model.setDiagnosticValues(ROWS);
        model.setCableFields(Arrays.asList(CableField.LINK_TYPE));
        // The last argument decides whether deleted links are reported: false here leaves link-0
        // out, and true below lists it.
        SfpReportBuilder builder = new SfpReportBuilder(new SfpValueFormatter(), model, null, false);
        String header = builder.buildHeader("BTS-1");
        String body = builder.buildBody(links, Collections.emptyList());
        File file = File.createTempFile("sfp", ".txt");
        file.deleteOnExit();
        // The arguments are header, footer and body in that order, but the body is written between
        // the other two, as writerClosesTheStream shows.
        SfpReports.createWriter().write(new FileOutputStream(file), header, builder.buildFooter(), body);
        String nl = System.lineSeparator();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("SFP report of BTS-1, "));
        // The expected tail gives the layout: the link line unindented, its fields and module
        // indented two spaces, module fields four, the attribute line with value, min, max and
        // time, a blank line, then a count that leaves out the deleted link.
        assertTrue(text.endsWith(nl + "Link link-1" + nl + "  LINK_TYPE: optical" + nl + "  Module sfp-1" + nl
                + "    VENDOR: Acme" + nl + "    Module temperature: 41 C, min 38 C, max 45 C, " + time() + nl + nl
                + "1 link(s) reported" + nl));

        builder = new SfpReportBuilder(new SfpValueFormatter(), model, null, true);
        // With deleted links included, link-0 comes before link-1 and carries the (deleted) mark.
        assertTrue(builder.buildBody(links, Collections.emptyList()).startsWith("Link link-0 (deleted)" + nl + "Link link-1"));
    }

    @Test
    public void writerClosesTheStream() {
        // A one-element array lets the anonymous subclass record the close.
        boolean[] closed = { false };
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // The output hbf shows the order header, body, footer, and the flag shows the writer
        // closes the stream it is given.
        new SfpReportWriter().write(out, "h", "f", "b");
        assertEquals("hbf", out.toString());
        assertTrue(closed[0]);
    }
}
