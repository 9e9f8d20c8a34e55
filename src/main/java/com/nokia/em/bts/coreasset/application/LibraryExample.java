/*
 * Calls utility, SFP, RAML merge and sync, and record-conversion libraries on data built in memory
 * or in temporary files, printing each result to standard output. main runs four sections in
 * order; each builds its own inputs, and the only shared setup is log4j's configuration. Every
 * temporary file and directory is marked for deletion at exit. The console appender is added only
 * in the last section, so library log lines appear just for the conversion ops.
 */
package com.nokia.em.bts.coreasset.application;

import com.nokia.em.bts.coreasset.application.raml.convertSCFD.ConvertArgs;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.MOCConverter;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.RecordFileParser;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEDependenciesConverter;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEFileLevelCheckingRulesHandler;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEParameterConverter;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEStructureConverter;
import com.nokia.em.bts.coreasset.application.raml.frameworks.FrameworkDiffer;
import com.nokia.em.bts.coreasset.application.raml.frameworks.FrameworkMerger;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.RuntimeSynchronization;
import com.nokia.em.bts.coreasset.application.sfp.SfpReports;
import com.nokia.em.bts.coreasset.application.sfp.SfpValueFormatter;
import com.nokia.em.bts.coreasset.application.sfp.model.SfpReportModel;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableLink;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.Equipment;
import com.nokia.em.bts.coreasset.application.sfp.parser.ParserCallbacks;
import com.nokia.em.bts.coreasset.application.sfp.parser.SfpParser;
import com.nokia.em.bts.coreasset.application.sfp.parser.SfpXmlParser;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.DateParser;
import com.nokia.em.bts.coreasset.application.sfp.report.ReportDetailTableModel;
import com.nokia.em.bts.coreasset.application.sfp.report.ReportEntry;
import com.nokia.em.bts.coreasset.application.sfp.report.ReportSummaryTableModel;
import com.nokia.em.bts.coreasset.application.sfp.report.SfpReportBuilder;
import com.nokia.em.bts.coreasset.application.util.Bts;
import com.nokia.em.bts.coreasset.application.util.BtsTypes;
import com.nokia.em.bts.coreasset.application.util.CellSelector;
import com.nokia.em.bts.coreasset.application.util.ColumnTable;
import com.nokia.em.bts.coreasset.application.util.StringUtils;
import com.nokia.em.bts.coreasset.application.util.StringValidator;
import com.nokia.em.bts.coreasset.application.util.TimeUtil;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.poseidon.frameworks.raml.ManagedObject;
import com.nokia.em.poseidon.frameworks.raml.Parameter;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;
import com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.NumericValueDefinition;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ScalarValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.TableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;
import org.apache.log4j.SimpleLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Example program for the libraries that no tool calls: it calls each once on data it builds and
 * prints the result.
 */
public class LibraryExample {

    /**
     * An exception from any section leaves main and ends the program, so the later sections do not
     * run.
     */
    public static void main(String[] args) throws Exception {
        // the libraries log through log4j; only the conversion ops' log is shown (see convert())
        Logger.getRootLogger().addAppender(new NullAppender());
        util();
        sfp();
        raml();
        convert();
    }

    static void util() throws Exception {
        // a bordered text table (ColumnTable through TableFormatter)
        ColumnTable table = new ColumnTable("Site", "Tilt");
        // Two values per row, matching the two column names given to the constructor.
        table.addRowValues("1", "2.5");
        table.addRowValues("2", "-1.0");
        System.out.print(table);

        // passphrase rules
        StringValidator validator = new StringValidator();
        // The passphrase has 10 characters, digits, upper- and lower-case letters and two
        // non-alphanumeric characters (# and !), and no character repeats next to itself; each
        // check prints its own boolean.
        String pass = "Bts#2024!x";
        System.out.println("passphrase " + pass + ": length " + validator.isLengthInRange(8, 16, pass)
                + ", chars " + validator.isAllowedChars(pass) + ", no repeats " + validator.hasNoConsecutiveRepeats(pass)
                + ", two digits " + validator.hasAtLeastTwoDigits(pass) + ", cases " + validator.hasUpperAndLowerCase(pass)
                + ", special " + validator.hasMinSpecialChars(2, pass));

        // BTS type and release predicates
        Bts bts = new Bts(Bts.Type.LTEBTS,
                Bts.RELEASE_2_UPDATE);
        // All four predicates are evaluated on the same Bts built from a type and a release
        // constant, so the printed booleans can be compared for that one pair.
        System.out.println("LTEBTS at RELEASE_2_UPDATE: LTE family "
                + BtsTypes.isLteFamily(bts) + ", at least a main release "
                + BtsTypes.isAtLeastAnyMainRelease(bts) + ", an update "
                + BtsTypes.isAnyUpdate(bts) + ", TD release "
                + BtsTypes.isAnyTdMainRelease(bts));

        // the serving cell of two sites (cells 1 and 2 on site 1, cell 3 on site 2, each on the level of its id):
        // an enabled selector takes its entries ("site:cell:level:order"), a disabled one its fallback entries
        BtsConfig config = new BtsConfig();
        // A site is added only when id is 1 or 3, and each cell goes under the last site added: id
        // 1 adds site one and cell 1, id 2 adds cell 2 to that same site, id 3 adds site two and
        // cell 3. The site must be added before the cell, because the cell is attached through
        // get(size - 1).
        for (int id = 1; id <= 3; id++) {
            if (id != 2) {
                config.getSites().add(new SiteConfig(config, 0));
            }
            SiteConfig cell = new SiteConfig(config, id);
            // Each cell stores its id as the string value cellId, which the print below reads back
            // from the serving cell.
            cell.setValue("cellId", String.valueOf(id));
            cell.setEnabled(true);
            config.getSites().get(config.getSites().size() - 1).getChildren().add(cell);
        }
        SiteConfig selection = new SiteConfig(config, 0);
        // Read by the pattern above, the entries name cell 2 of site 1 on level 2 with order 1 and
        // cell 1 of site 1 on level 1 with order 2; the fallback names cell 3 of site 2 on level 3
        // with order 1.
        selection.setValue("entries", "1:2:2:1,1:1:1:2");
        selection.setValue("fallback", "2:3:3:1");
        // The selector is built once; the loop below toggles the same selection object, so both
        // printed lines come from this one instance.
        CellSelector selector = new CellSelector(selection);
        for (boolean enabled : new boolean[] { true, false }) {
            selection.setEnabled(enabled);
            System.out.println("selector enabled " + enabled + ": serving cell " + selector.findServingCell().getValue("cellId")
                    + " on level " + selector.getLevel() + ": " + selector.describe());
        }

        // time zone, strings
        System.out.println("time zone " + TimeUtil.currentTimeZone().getID());
        System.out.println("usable " + StringUtils.isUsable("127.0.0.1")
                + ", default " + StringUtils.defaultIfNull(null, "none"));
    }

    static void sfp() throws Exception {
        // SfpParser on a document in the BTS's format: a section per module, an attribute per diagnostic
        DocumentBuilder dom = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Two sections are generated, sfp-1 and sfp-2; the temperature value is "4" followed by
        // the id, so sfp-1 reports 41 and sfp-2 reports 42, which keeps the modules apart in the
        // output.
        StringBuilder xml = new StringBuilder("<sfpData>");
        for (int id = 1; id <= 2; id++) {
            xml.append("<section><id>sfp-" + id + "</id><name>RF-" + id + "</name><VENDOR>Acme</VENDOR>"
                    + "<BIT_RATE>10312</BIT_RATE><attribute><id>sfp-" + id + "/temperature</id>"
                    + "<type>MODULE_TEMPERATURE</type><value>4" + id + "</value><unit>C</unit>"
                    + "<timestamp>2024-05-01T10:00:00+0200</timestamp></attribute></section>");
        }
        // The root element is closed here, after both sections are appended.
        Document data = dom.parse(new InputSource(new StringReader(xml + "</sfpData>")));
        // SfpParser gets the root element and an empty list; the list it returns is the one the
        // change document is applied to below.
        List<CableLink> links = new SfpParser(new ParserCallbacks()).parse(data.getDocumentElement(),
                new ArrayList<>());
        System.out.println("SfpParser: " + links.size() + " links");

        // SfpXmlParser applies a change document: it creates sfp-3 (with its link and a diagnostic),
        // updates the vendor of sfp-1 and deletes sfp-2
        Element stream = dom.newDocument().createElement("changes");
        // The change document is the text content of one element, not child nodes, so the element
        // holds it as a single text node.
        stream.setTextContent("<changes>"
                + "<object type=\"endpoint\" id=\"sfp-3\" operation=\"CREATE\"><field name=\"VENDOR\">Initech</field></object>"
                + "<object type=\"cable\" id=\"link-3\" operation=\"CREATE\"><field name=\"firstEndpoint\">sfp-3</field>"
                + "<field name=\"LINK_CABLE_DELAY\">12</field><field name=\"LINK_CABLE_DELAY_UNIT\">ns</field></object>"
                + "<object type=\"attribute\" id=\"sfp-3/power\" operation=\"CREATE\"><field name=\"type\">TRANSCEIVER_TX_POWER</field>"
                + "<field name=\"value\">-2.5</field><field name=\"unit\">dBm</field>"
                + "<field name=\"timestamp\">2024-05-01T11:00:00+0200</field></object>"
                + "<object type=\"endpoint\" id=\"sfp-1\" operation=\"UPDATE\"><field name=\"VENDOR\">Globex</field></object>"
                + "<object type=\"endpoint\" id=\"sfp-2\" operation=\"DELETE\"/></changes>");
        // Any return value is ignored; the loop below reads links, the list that was passed in.
        new SfpXmlParser().parse(stream, links);
        // A TreeMap keyed by link key, so the tables and the report visit links in key order, and
        // a repeated key keeps only the last link.
        Map<String, CableLink> modules = new TreeMap<>();
        for (CableLink link : links) {
            // The cast requires each link's first endpoint to be an Equipment; any other endpoint
            // type ends the program with ClassCastException.
            Equipment module = (Equipment) link.getFirstEndpoint();
            modules.put(link.getKey(), link);
            // Deleted modules are still printed here with their flag; only the tables below skip
            // them.
            System.out.println("link " + link.getKey() + ": module " + module.getId() + ", vendor "
                    + module.getValue(EndpointField.VENDOR).orElse("") + ", deleted " + module.isDeleted());
        }
        System.out.println("DateParser: " + DateParser.parseDate("2024-05-01T10:00:00+0200").toInstant());

        // the report tables over the modules that remain
        List<DiagnosticValue> rows = Arrays.asList(DiagnosticValue.MODULE_TEMPERATURE,
                DiagnosticValue.TRANSCEIVER_TX_POWER);
        for (CableLink link : modules.values()) {
            if (link.getFirstEndpoint().isDeleted()) {
                continue;
            }
            // Both table models are built over the same endpoint and the same two diagnostic rows,
            // and every cell is printed row by row after the model's class name and the link key.
            for (TableModel table : new TableModel[] {
                    new ReportSummaryTableModel(link.getFirstEndpoint(), rows),
                    new ReportDetailTableModel(link.getFirstEndpoint(), rows) }) {
                for (int row = 0; row < table.getRowCount(); row++) {
                    StringBuilder line = new StringBuilder(table.getClass().getSimpleName() + " " + link.getKey());
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        line.append(" | ").append(table.getValueAt(row, column));
                    }
                    System.out.println(line);
                }
            }
        }

        // report entries sort by their text
        List<ReportEntry> entries = new ArrayList<>();
        // The entries are added in descending order of their first field, so the printed list
        // shows the order ReportEntry's own comparison gives.
        entries.add(new ReportEntry("2", "sfp-2", "Acme", false));
        entries.add(new ReportEntry("1", "sfp-1", null, true));
        Collections.sort(entries);
        System.out.println("report entries: " + entries);

        // the text report to a file
        SfpReportModel model = new SfpReportModel();
        model.setEndpointFields(Arrays.asList(EndpointField.VENDOR,
                EndpointField.UPPER_BIT_RATE_LIMIT));
        model.setDiagnosticValues(rows);
        model.setCableFields(Arrays.asList(CableField.LINK_CABLE_DELAY));
        SfpReportBuilder builder = new SfpReportBuilder(new SfpValueFormatter(), model, null, false);
        // The report goes to a temporary file and is then read back whole and printed, so the
        // printed text is exactly what the writer produced.
        File file = File.createTempFile("sfp-report", ".txt");
        file.deleteOnExit();
        String header = builder.buildHeader("BTS-1");
        // The body is built from the key-ordered map, which still holds modules marked deleted,
        // and a new empty list.
        String body = builder.buildBody(modules, new ArrayList<>());
        SfpReports.createWriter().write(new FileOutputStream(file), header,
                builder.buildFooter(), body);
        System.out.print("report " + file + ":" + System.lineSeparator() + new String(Files.readAllBytes(file.toPath())));
    }

    static void raml() throws Exception {
        // merge two trees of managed objects: A-1 changed, A-2 unchanged, A-3 missing on the right, A-4 added there
        ManagedObject[] roots = new ManagedObject[2];
        // Row 0 is the left tree and row 1 the right; column i is the tilt of A-(i+1), and null
        // leaves the object out. For example tilts[1][2] is null, so the right tree has no A-3,
        // while tilts[0][0] is 1 and tilts[1][0] is 9, so A-1 differs.
        String[][] tilts = { { "1", "2", "3", null }, { "9", "2", null, "4" } };
        for (int side = 0; side < 2; side++) {
            // Each side gets its own document, and the root is added to it before any child.
            ManagedObject.Document document = new ManagedObject.Document();
            roots[side] = new ManagedObject("MRBTS-1", "MRBTS-1", "v1");
            document.addObject(roots[side]);
            for (int i = 0; i < 4; i++) {
                if (tilts[side][i] != null) {
                    // The second argument is the path under MRBTS-1, so A-1 has MRBTS-1/A-1 on
                    // both sides.
                    ManagedObject child = new ManagedObject("A-" + (i + 1), "MRBTS-1/A-" + (i + 1), "v1");
                    child.addParameter(new Parameter("tilt", tilts[side][i], null));
                    document.addObject(child);
                }
            }
        }
        // The left root is passed first, and the print below reads the left root's document.
        FrameworkMerger.getInstance().merge(roots[0], roots[1]);
        System.out.println("merge delta (document properties, objects with their operations): " + roots[0].getDocument());

        // the preserved value of the old object goes into the new one; a preserved one the old lacks is dropped
        ParameterDefinition name = new ParameterDefinition("name", true, false, null);
        ParameterDefinition label = new ParameterDefinition("label", true, false, null);
        ManagedObject oldCell = new ManagedObject("C-1", "C-1", "v1");
        ManagedObject newCell = new ManagedObject("C-1", "C-1", "v1");
        oldCell.addParameter(new Parameter("name", "north", name));
        // The new cell's name is empty and its label exists only on the new side, giving one
        // parameter for each case the comment above describes.
        newCell.addParameter(new Parameter("name", "", name));
        newCell.addParameter(new Parameter("label", "x", label));
        new FrameworkDiffer().copyMissingValues(oldCell, newCell);
        System.out.println("after copyMissingValues: " + newCell.getParameters());

        // a raw value in tenths, and the special value
        ParameterDefinition tilt = new ParameterDefinition(
                "tilt", false, false, new NumericValueDefinition(10, 1, 0.0, 255.0));
        // The definition's range runs from 0.0 to 255.0; 135 lies inside it and 255 is its upper
        // bound.
        for (String raw : new String[] { "135", "255" }) {
            System.out.println("formatValue " + raw + ": " + FrameworkDiffer.formatValue(new ScalarValue(raw), tilt));
        }

        // runtime sync: the LNCEL's list goes to the container whose uniqueId is the LNCEL's syncAttribute
        RamlElement2 runtime = new RamlElement2();
        // Both containers take runtime as their third argument, and the loop below relies on
        // runtime.getContainers() returning them.
        RamlContainer target = new RamlContainer("MRBTS-1/RTCEL-1", "RTCEL", runtime);
        RamlContainer cell = new RamlContainer("MRBTS-1/LNBTS-1/LNCEL-1", "LNCEL", runtime);
        for (RamlContainer container : runtime.getContainers()) {
            // The same value 7 goes into uniqueId on the target and syncAttribute on the LNCEL,
            // which is the match the comment above describes.
            container.setAttribute(container == target ? "uniqueId" : "syncAttribute", "7");
            RamlListParam list = new RamlListParam();
            list.setName("plmnList");
            // The target's list holds one item (mcc 244) and the cell's list two (244 and 245), so
            // the lists differ before the sync and the print shows the result.
            for (String mcc : container == target ? new String[] { "244" } : new String[] { "244", "245" }) {
                RamlListItem item = new RamlListItem();
                item.addAttribute(new RamlAttribute("mcc", mcc));
                list.addItem(item);
            }
            container.addElement(list);
        }
        File config = File.createTempFile("sync", ".cfg");
        config.deleteOnExit();
        // One resource line names the MRBTS/LNBTS/LNCEL path with a rule, and one handler line
        // names plmnList with its synchronizer and rule; only the file's path is passed on.
        Files.write(config.toPath(), Arrays.asList("resource MRBTS/LNBTS/LNCEL ExistsInCVRule",
                "handler plmnList ListSynchronizer ExistsInRTAndCVRule"));
        // A new, empty BtsConfig is passed; the returned flag is printed together with both
        // containers.
        boolean changed = RuntimeSynchronization.synchronizeRuntime(new BtsConfig(), runtime, config.getPath());
        System.out.println("runtime sync changed " + changed + ": " + target + " now like " + cell);
    }

    static void convert() throws Exception {
        // the SCF conversion ops log their argument errors
        var log = Logger.getLogger("com.nokia.em.bts.coreasset.application.raml.convertSCFD");
        // Converter creates its logger from getClass(), so any handler class in this package or
        // its subpackages logs through this logger by log4j's name hierarchy; the root logger's
        // NullAppender drops the same events.
        log.addAppender(new ConsoleAppender(new SimpleLayout(), "System.out"));
        // a RAML tree: MRBTS-1 with an FTM and LNBTS-1, two cells with a list, an array and a neighbour each
        var root = new RamlElement2();
        // These containers are kept only through root; the constructor results are not stored.
        new RamlContainer("MRBTS-1", "MRBTS", root);
        new RamlContainer("MRBTS-1/FTM-1", "FTM", root);
        new RamlContainer("MRBTS-1/LNBTS-1", "LNBTS", root)
                .addAttribute(new RamlAttribute("mcc", "244"));
        for (int i = 1; i <= 2; i++) {
            var cell = new RamlContainer("MRBTS-1/LNBTS-1/LNCEL-" + i, "LNCEL", root);
            // earfcn is given as an int, 100 for LNCEL-1 and 200 for LNCEL-2; the dependence
            // records below name these values (earfcn 100, earfcn 200).
            cell.addAttribute(new RamlAttribute("earfcn", 100 * i));
            var item = new RamlListItem();
            item.addAttribute(new RamlAttribute("a", "1"));
            // b differs per cell (1 on LNCEL-1, 2 on LNCEL-2) while a is 1 in both.
            item.addAttribute(new RamlAttribute("b", i));
            var list = new RamlListParam();
            list.setName("lst");
            list.addItem(item);
            cell.addElement(list);
            var array = new RamlStructParam();
            array.setName("arr");
            // Array values are added with an empty name, holding 1 then 2 in that order.
            array.addValue(new RamlAttribute("", "1"));
            array.addValue(new RamlAttribute("", "2"));
            cell.addElement(array);
            // Each cell gets an LNREL with the cell's index, so LNCEL-2 has LNREL-2, the object
            // the del_cls record in the last group names.
            new RamlContainer(cell.getName() + "/LNREL-" + i, "LNREL", root);
        }
        // All five handlers are built on the one root, so each op sees the changes made by earlier
        // ops and earlier groups.
        Object[] handlers = {
            new MOCConverter(root),
            new LTEStructureConverter(root),
            new LTEDependenciesConverter(root),
            new LTEParameterConverter(root),
            new LTEFileLevelCheckingRulesHandler(root) };
        // record lines (op, then its arguments; "t" is the type field; the last line of each group lacks arguments),
        // one record file per group under a label, in a directory with a space in its name
        String[] labels = { "checks", "structure", "dependencies", "lte", "classes" };
        // Group order matches labels, and group g is written to records_(g+1).txt: checks becomes
        // records_1.txt and classes records_5.txt.
        String[][] groups = {
            { "check_version LN7.0", "check_param LNCEL earfcn", "check_list LNCEL lst", "check_list_param MRBTS/LNBTS/LNCEL lst a",
              "check_version" },
            { "add_list t MRBTS/LNBTS/LNCEL newList", "add_list_item t MRBTS/LNBTS/LNCEL newList",
              "add_list_param t MRBTS/LNBTS/LNCEL newList 0 p 5", "mod_list_param t MRBTS/LNBTS/LNCEL newList p 5 6",
              "rename_list_param t MRBTS/LNBTS/LNCEL newList p q", "copy_list_param t MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL newList copied",
              "del_list_param t MRBTS/LNBTS/LNCEL copied q", "rename_list t MRBTS/LNBTS/LNCEL copied renamed",
              "del_list_item t MRBTS/LNBTS/LNCEL renamed 0", "del_list t MRBTS/LNBTS/LNCEL renamed",
              "move_list t MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL/LNREL newList", "add_array_param t MRBTS/LNBTS/LNCEL arr2 7",
              "mod_array_param t MRBTS/LNBTS/LNCEL arr2 7 8", "del_array_param t MRBTS/LNBTS/LNCEL arr2 8",
              "del_array_index t MRBTS/LNBTS/LNCEL arr 0", "add_list t MRBTS/LNBTS/LNCEL" },
            { "dependence_add_param t MRBTS/LNBTS/LNCEL earfcn 100 band 7", "dependence_mod_param t MRBTS/LNBTS/LNCEL earfcn 200 earfcn 201",
              "dependence_add_param_add_list t MRBTS/LNBTS/LNCEL lst a 1 MRBTS/LNBTS depList",
              "dependence_move_list_item t MRBTS/LNBTS/LNCEL lst b 2 MRBTS/LNBTS depList",
              "dependence_mod_list_param t MRBTS/LNBTS/LNCEL lst a 1 b 1 c 9",
              "dependence_list_move_param t MRBTS/LNBTS/LNCEL lst a 1 c MRBTS/LNBTS cFromCell",
              "dependence_add_obj t MRBTS/LNBTS/LNCEL earfcn 100 MRBTS/LNBTS/LNCEL/SIB", "array_to_list t MRBTS/LNBTS/LNCEL arr arrList v",
              "dependence_add_param_with_unique_value t param MRBTS/LNBTS/LNCEL cellId 100 300 param MRBTS/LNBTS/LNCEL earfcn",
              "dependence_add_param_with_unique_value t list MRBTS/LNBTS/LNCEL lst \"\" c 1 9 list MRBTS/LNBTS/LNCEL lst \"\" b",
              "dependence_del_param t MRBTS/LNBTS/LNCEL band 7 earfcn", "dependence_add_param t MRBTS/LNBTS/LNCEL" },
            { "copy_list_item MRBTS-1/LNBTS-1/LNCEL-1 MRBTS-1/LNBTS-1/LNCEL-2 lst 0 lstCopy 0",
              "move_list_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL lst a a2",
              "move_list_param_to_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL lst 0 b bParam",
              "move_param_to_list_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL band lst * band",
              "copy_param_to_array_param_relative MRBTS/LNBTS mcc MRBTS/LNBTS/LNCEL plmn",
              "copy_param_value MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL earfcn dlEarfcn",
              "copy_param_relative MRBTS/LNBTS MRBTS/LNBTS/LNCEL mcc cellMcc",
              "copy_param_default MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL tac tac 7",
              "move_param_to_list_param MRBTS/LNBTS/NOCELL MRBTS/LNBTS/LNCEL x lst 0 x", "copy_param_relative MRBTS/LNBTS" },
            { "set_version LN7.0", "check_version LN7.0", "add_cls MRBTS/LNBTS/LNCEL/CAPR", "rename_cls MRBTS/LNBTS/LNCEL/CAPR CAPRX",
              "rename_cls LNREL-1 LNRELX", "del_cls MRBTS-1/LNBTS-1/LNCEL-2/LNREL-2", "move_cls MRBTS/FTM MRBTS-1/LNBTS-1/FTM",
              "set_operation MRBTS/LNBTS/LNCEL create", "set_adaptation MRBTS/LNBTS/FTM NOKLTE", "set_version" } };
        // The directory is registered for deletion before its files; deleteOnExit deletes in
        // reverse order of registration, so the files go first and the empty directory last.
        File dir = Files.createTempDirectory("conversion records").toFile();
        dir.deleteOnExit();
        for (int g = 0; g < groups.length; g++) {
            // Each file starts with a comment line and a bracketed label line before its records.
            List<String> lines = new ArrayList<>(Arrays.asList("# " + labels[g], "[" + labels[g] + "]"));
            lines.addAll(Arrays.asList(groups[g]));
            Files.write(new File(dir, "records_" + (g + 1) + ".txt").toPath(), lines).toFile().deleteOnExit();
        }
        // the mapping file: a BTS at version LN6.x takes the files after records_3.txt
        Files.write(new File(dir, "records_versions.txt").toPath(), Arrays.asList("version,LN6,records_3.txt",
                "version,LN7.0,records_5.txt", "version,LN6.5,records_4.txt")).toFile().deleteOnExit();
        // This parser only prints the labels that the version override selects; its records are
        // not run.
        System.out.println("record files in " + dir + ", with overrides version=LN6.1: labels " + new RecordFileParser(
                dir.getPath(), Collections.singletonMap("version", "LN6.1")).getLabels());
        // The second parser has no overrides, and its records are the ones the handlers run.
        var parser = new RecordFileParser(dir.getPath());
        // Labels and records are read by the same index, so the parser must return them in
        // matching order and number.
        for (int g = 0; g < parser.getRecords().size(); g++) {
            System.out.println("[" + parser.getLabels().get(g) + "]");
            for (ConvertArgs args : parser.getRecords().get(g)) {
                String line = args.toString();
                for (Object handler : handlers) {
                    Method op;
                    try {
                        // The op name is field 0, recovered from toString, which joins the fields
                        // with spaces; getMethod finds only a public method of that name with
                        // exactly one ConvertArgs parameter, and a handler without one is skipped.
                        op = handler.getClass().getMethod(line.split(" ")[0], args.getClass());
                    } catch (NoSuchMethodException e) {
                        // A record that no handler has a method for is passed over with no output.
                        continue;
                    }
                    try {
                        Object result = op.invoke(handler, args);
                        // A void op returns null, so only the line is printed; any other result
                        // follows an arrow.
                        System.out.println(line + (result != null ? " -> " + result : ""));
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside an op, such as the IllegalArgumentException
                        // from checkArgs, is printed as its cause and does not stop the later
                        // records.
                        System.out.println(line + " -> " + e.getCause());
                    }
                    // Only the first handler with a matching method runs the record.
                    break;
                }
            }
            // After each group the whole tree is printed, so the output shows the state built up
            // so far; getVersion must not return null, since isEmpty is called on it.
            for (var c : root.getContainers()) {
                System.out.println("  " + c.getClassName() + " " + c + (c.getVersion().isEmpty() ? "" : " version " + c.getVersion())
                        + (c.getOperation() == null ? "" : " operation " + c.getOperation()));
            }
        }
    }
}
