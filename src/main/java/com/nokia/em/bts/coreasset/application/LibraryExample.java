package com.nokia.em.bts.coreasset.application;

/**
 * Example program for the libraries that no tool calls: it calls each once on data it builds and
 * prints the result.
 */
public class LibraryExample {

    public static void main(String[] args) throws Exception {
        util();
        sfp();
        raml();
        convert();
    }

    static void util() throws Exception {
        // a bordered text table (ColumnTable through TableFormatter)
        com.nokia.em.bts.coreasset.application.util.ColumnTable table =
                new com.nokia.em.bts.coreasset.application.util.ColumnTable("Site", "Tilt");
        table.addRowValues("1", "2.5");
        table.addRowValues("2", "-1.0");
        System.out.print(table);

        // passphrase rules
        com.nokia.em.bts.coreasset.application.util.StringValidator validator =
                new com.nokia.em.bts.coreasset.application.util.StringValidator();
        String pass = "Bts#2024!x";
        System.out.println("passphrase " + pass + ": length " + validator.isLengthInRange(8, 16, pass)
                + ", chars " + validator.isAllowedChars(pass) + ", no repeats " + validator.hasNoConsecutiveRepeats(pass)
                + ", two digits " + validator.hasAtLeastTwoDigits(pass) + ", cases " + validator.hasUpperAndLowerCase(pass)
                + ", special " + validator.hasMinSpecialChars(2, pass));

        // BTS type and release predicates
        com.nokia.em.bts.coreasset.application.util.Bts bts = new com.nokia.em.bts.coreasset.application.util.Bts(
                com.nokia.em.bts.coreasset.application.util.Bts.Type.LTEBTS,
                com.nokia.em.bts.coreasset.application.util.Bts.RELEASE_2_UPDATE);
        System.out.println("LTEBTS at RELEASE_2_UPDATE: LTE family "
                + com.nokia.em.bts.coreasset.application.util.BtsTypes.isLteFamily(bts) + ", at least a main release "
                + com.nokia.em.bts.coreasset.application.util.BtsTypes.isAtLeastAnyMainRelease(bts) + ", an update "
                + com.nokia.em.bts.coreasset.application.util.BtsTypes.isAnyUpdate(bts) + ", TD release "
                + com.nokia.em.bts.coreasset.application.util.BtsTypes.isAnyTdMainRelease(bts));

        // the serving cell of a site with two cells; the selector's entries are read under the blank key
        com.nokia.em.bts.coreasset.configuration.BtsConfig config = new com.nokia.em.bts.coreasset.configuration.BtsConfig();
        com.nokia.em.bts.coreasset.configuration.SiteConfig site = new com.nokia.em.bts.coreasset.configuration.SiteConfig(config, 0);
        config.getSites().add(site);
        for (int id = 1; id <= 2; id++) {
            com.nokia.em.bts.coreasset.configuration.SiteConfig cell = new com.nokia.em.bts.coreasset.configuration.SiteConfig(config, id);
            cell.setValue("cellId", String.valueOf(id));
            cell.setEnabled(true);
            site.getChildren().add(cell);
        }
        com.nokia.em.bts.coreasset.configuration.SiteConfig selection = new com.nokia.em.bts.coreasset.configuration.SiteConfig(config, 0);
        selection.setEnabled(true);
        selection.setValue("", "1:2:2:1,1:1:1:2");
        com.nokia.em.bts.coreasset.application.util.CellSelector selector =
                new com.nokia.em.bts.coreasset.application.util.CellSelector(selection);
        System.out.println("serving cell " + selector.findServingCell().getValue("cellId") + " on level "
                + selector.getLevel() + ": " + selector.describe());

        // time zone, strings
        System.out.println("time zone " + com.nokia.em.bts.coreasset.application.util.TimeUtil.currentTimeZone().getID());
        System.out.println("usable " + com.nokia.em.bts.coreasset.application.util.StringUtils.isUsable("127.0.0.1")
                + ", default " + com.nokia.em.bts.coreasset.application.util.StringUtils.defaultIfNull(null, "none"));
    }

    static void sfp() throws Exception {
        // SfpParser on a DOM node; its record and section element names are blank, so it finds no link
        javax.xml.parsers.DocumentBuilder dom = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
        org.w3c.dom.Document data = dom.parse(new org.xml.sax.InputSource(new java.io.StringReader("<sfpData><record>"
                + "<id>link-1</id><firstEndpoint>sfp-1</firstEndpoint></record><section><id>sfp-1</id><VENDOR>Acme</VENDOR>"
                + "<diagnostic><type>MODULE_TEMPERATURE</type><value>41</value></diagnostic></section></sfpData>")));
        java.util.List<com.nokia.em.bts.coreasset.application.sfp.parser.CableLink> links = new java.util.ArrayList<>();
        System.out.println("SfpParser links: " + new com.nokia.em.bts.coreasset.application.sfp.parser.SfpParser(
                new com.nokia.em.bts.coreasset.application.sfp.parser.ParserCallbacks()).parse(data.getDocumentElement(), links));

        // the field setters build a link with one module, its diagnostics and a histogram
        com.nokia.em.bts.coreasset.application.sfp.parser.Equipment module = new com.nokia.em.bts.coreasset.application.sfp.parser.Equipment();
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(module, "id", "sfp-1");
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(module, "VENDOR", "Acme");
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(module, "BIT_RATE", "10312");
        for (String[] fields : new String[][] { { "MODULE_TEMPERATURE", "41", "C", "38", "45" },
                { "TRANSCEIVER_TX_POWER", "-2.5", "dBm", "-3.0", "-2.1" } }) {
            com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget attribute = new com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget();
            String[] names = { "type", "value", "unit", "minimum", "maximum" };
            for (int i = 0; i < names.length; i++) {
                com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(attribute, names[i], fields[i]);
            }
            attribute.getValue().setTimestamp(new java.util.Date(0));
            module.addAttribute(attribute);
        }
        com.nokia.em.bts.coreasset.application.sfp.parser.HistogramTarget histogram = new com.nokia.em.bts.coreasset.application.sfp.parser.HistogramTarget();
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(histogram, "type", "rx_power");
        com.nokia.em.bts.coreasset.application.sfp.parser.Cable cable = new com.nokia.em.bts.coreasset.application.sfp.parser.Cable();
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(cable, "id", "link-1");
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(cable, "LINK_CABLE_DELAY", "12");
        com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter.set(cable, "LINK_TYPE", "optical");
        cable.setEquipment(module);
        links.add(cable);
        System.out.println("module " + module.getId() + ": bit rate " + module.getValue(
                com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField.UPPER_BIT_RATE_LIMIT).get() + ", diagnostics "
                + module.getData().keySet() + ", histogram " + histogram.getValue() + ", link delay "
                + cable.getValue(com.nokia.em.bts.coreasset.application.sfp.parser.CableField.LINK_CABLE_DELAY).get());

        // SfpXmlParser on a change stream; its object element name is blank, so it changes nothing
        org.w3c.dom.Element stream = dom.newDocument().createElement("changes");
        stream.setTextContent("<changes><object class=\"endpoint\" id=\"sfp-1\" operation=\"DELETE\"/></changes>");
        System.out.println("SfpXmlParser links: " + new com.nokia.em.bts.coreasset.application.sfp.parser.SfpXmlParser()
                .parse(stream, links).size() + ", module deleted " + module.isDeleted());

        // the report tables over the module
        java.util.List<com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue> rows = java.util.Arrays.asList(
                com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue.MODULE_TEMPERATURE,
                com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue.TRANSCEIVER_TX_POWER);
        for (javax.swing.table.TableModel table : new javax.swing.table.TableModel[] {
                new com.nokia.em.bts.coreasset.application.sfp.report.ReportSummaryTableModel(module, rows),
                new com.nokia.em.bts.coreasset.application.sfp.report.ReportDetailTableModel(module, rows) }) {
            for (int row = 0; row < table.getRowCount(); row++) {
                StringBuilder line = new StringBuilder(table.getClass().getSimpleName());
                for (int column = 0; column < table.getColumnCount(); column++) {
                    line.append(" | ").append(table.getValueAt(row, column));
                }
                System.out.println(line);
            }
        }

        // report entries sort by their text
        java.util.List<com.nokia.em.bts.coreasset.application.sfp.report.ReportEntry> entries = new java.util.ArrayList<>();
        entries.add(new com.nokia.em.bts.coreasset.application.sfp.report.ReportEntry("2", "sfp-2", "Acme", false));
        entries.add(new com.nokia.em.bts.coreasset.application.sfp.report.ReportEntry("1", "sfp-1", null, true));
        java.util.Collections.sort(entries);
        System.out.println("report entries: " + entries);

        // the text report to a file
        com.nokia.em.bts.coreasset.application.sfp.model.SfpReportModel model = new com.nokia.em.bts.coreasset.application.sfp.model.SfpReportModel();
        model.setEndpointFields(java.util.Arrays.asList(com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField.VENDOR,
                com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField.UPPER_BIT_RATE_LIMIT));
        model.setDiagnosticValues(rows);
        model.setCableFields(java.util.Arrays.asList(com.nokia.em.bts.coreasset.application.sfp.parser.CableField.LINK_TYPE));
        com.nokia.em.bts.coreasset.application.sfp.report.SfpReportBuilder builder = new com.nokia.em.bts.coreasset.application.sfp.report.SfpReportBuilder(
                new com.nokia.em.bts.coreasset.application.sfp.SfpValueFormatter(), model, null, false);
        java.io.File file = java.io.File.createTempFile("sfp-report", ".txt");
        file.deleteOnExit();
        String header = builder.buildHeader("BTS-1");
        String body = builder.buildBody(java.util.Collections.singletonMap(cable.getKey(), cable), new java.util.ArrayList<>());
        com.nokia.em.bts.coreasset.application.sfp.SfpReports.createWriter().write(new java.io.FileOutputStream(file), header,
                builder.buildFooter(), body);
        System.out.print("report " + file + ":" + System.lineSeparator() + new String(java.nio.file.Files.readAllBytes(file.toPath())));
    }

    static void raml() throws Exception {
        // merge two trees of managed objects: A-1 changed, A-2 unchanged, A-3 missing on the right, A-4 added there
        com.nokia.em.poseidon.frameworks.raml.ManagedObject[] roots = new com.nokia.em.poseidon.frameworks.raml.ManagedObject[2];
        String[][] tilts = { { "1", "2", "3", null }, { "9", "2", null, "4" } };
        for (int side = 0; side < 2; side++) {
            com.nokia.em.poseidon.frameworks.raml.ManagedObject.Document document = new com.nokia.em.poseidon.frameworks.raml.ManagedObject.Document();
            roots[side] = new com.nokia.em.poseidon.frameworks.raml.ManagedObject("MRBTS-1", "MRBTS-1", "v1");
            document.addObject(roots[side]);
            for (int i = 0; i < 4; i++) {
                if (tilts[side][i] != null) {
                    com.nokia.em.poseidon.frameworks.raml.ManagedObject child =
                            new com.nokia.em.poseidon.frameworks.raml.ManagedObject("A-" + (i + 1), "MRBTS-1/A-" + (i + 1), "v1");
                    child.addParameter(new com.nokia.em.poseidon.frameworks.raml.Parameter("tilt", tilts[side][i], null));
                    document.addObject(child);
                }
            }
        }
        com.nokia.em.bts.coreasset.application.raml.frameworks.FrameworkMerger.getInstance().merge(roots[0], roots[1]);
        System.out.println("merge delta (operation names are blank): " + roots[0].getDocument().getObjects());

        // the preserved value of the old object goes into the new one; a preserved one the old lacks is dropped
        com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition name =
                new com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition("name", true, false, null);
        com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition label =
                new com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition("label", true, false, null);
        com.nokia.em.poseidon.frameworks.raml.ManagedObject oldCell = new com.nokia.em.poseidon.frameworks.raml.ManagedObject("C-1", "C-1", "v1");
        com.nokia.em.poseidon.frameworks.raml.ManagedObject newCell = new com.nokia.em.poseidon.frameworks.raml.ManagedObject("C-1", "C-1", "v1");
        oldCell.addParameter(new com.nokia.em.poseidon.frameworks.raml.Parameter("name", "north", name));
        newCell.addParameter(new com.nokia.em.poseidon.frameworks.raml.Parameter("name", "", name));
        newCell.addParameter(new com.nokia.em.poseidon.frameworks.raml.Parameter("label", "x", label));
        new com.nokia.em.bts.coreasset.application.raml.frameworks.FrameworkDiffer().copyMissingValues(oldCell, newCell);
        System.out.println("after copyMissingValues: " + newCell.getParameters());

        // a raw value in tenths, and the special value
        com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition tilt = new com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition(
                "tilt", false, false, new com.nokia.em.poseidon.frameworks.raml.metadata.values.NumericValueDefinition(10, 1, 0.0, 255.0));
        for (String raw : new String[] { "135", "255" }) {
            System.out.println("formatValue " + raw + ": " + com.nokia.em.bts.coreasset.application.raml.frameworks.FrameworkDiffer.formatValue(
                    new com.nokia.em.poseidon.frameworks.raml.metadata.values.ScalarValue(raw), tilt));
        }

        // runtime sync: the LNCEL's list goes to the container whose reference matches its own. Both reference
        // parameter names are blank in RamlSynchronization, so this data holds its references under the name ""
        com.nokia.em.poseidon.frameworks.raml.RamlElement2 runtime = new com.nokia.em.poseidon.frameworks.raml.RamlElement2();
        com.nokia.em.poseidon.frameworks.raml.RamlContainer target =
                new com.nokia.em.poseidon.frameworks.raml.RamlContainer("MRBTS-1/RTCEL-1", "RTCEL", runtime);
        com.nokia.em.poseidon.frameworks.raml.RamlContainer cell =
                new com.nokia.em.poseidon.frameworks.raml.RamlContainer("MRBTS-1/LNBTS-1/LNCEL-1", "LNCEL", runtime);
        for (com.nokia.em.poseidon.frameworks.raml.RamlContainer container : runtime.getContainers()) {
            container.setAttribute("", "7");
            com.nokia.em.poseidon.frameworks.raml.RamlListParam list = new com.nokia.em.poseidon.frameworks.raml.RamlListParam();
            list.setName("plmnList");
            for (String mcc : container == target ? new String[] { "244" } : new String[] { "244", "245" }) {
                com.nokia.em.poseidon.frameworks.raml.RamlListItem item = new com.nokia.em.poseidon.frameworks.raml.RamlListItem();
                item.addAttribute(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("mcc", mcc));
                list.addItem(item);
            }
            container.addElement(list);
        }
        java.io.File config = java.io.File.createTempFile("sync", ".cfg");
        config.deleteOnExit();
        java.nio.file.Files.write(config.toPath(), java.util.Arrays.asList("resource MRBTS/LNBTS/LNCEL ExistsInCVRule",
                "handler plmnList ListSynchronizer ExistsInRTAndCVRule"));
        boolean changed = com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.RuntimeSynchronization.synchronizeRuntime(
                new com.nokia.em.bts.coreasset.configuration.BtsConfig(), runtime, config.getPath());
        System.out.println("runtime sync changed " + changed + ": " + target + " now like " + cell);
    }

    static void convert() throws Exception {
        // the SCF conversion ops log their argument errors
        var log = org.apache.log4j.Logger.getLogger("com.nokia.em.bts.coreasset.application.raml.convertSCFD");
        log.addAppender(new org.apache.log4j.ConsoleAppender(new org.apache.log4j.SimpleLayout(), "System.out"));
        // a RAML tree: MRBTS-1 with an FTM and LNBTS-1, two cells with a list, an array and a neighbour each
        var root = new com.nokia.em.poseidon.frameworks.raml.RamlElement2();
        new com.nokia.em.poseidon.frameworks.raml.RamlContainer("MRBTS-1", "MRBTS", root);
        new com.nokia.em.poseidon.frameworks.raml.RamlContainer("MRBTS-1/FTM-1", "FTM", root);
        new com.nokia.em.poseidon.frameworks.raml.RamlContainer("MRBTS-1/LNBTS-1", "LNBTS", root)
                .addAttribute(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("mcc", "244"));
        for (int i = 1; i <= 2; i++) {
            var cell = new com.nokia.em.poseidon.frameworks.raml.RamlContainer("MRBTS-1/LNBTS-1/LNCEL-" + i, "LNCEL", root);
            cell.addAttribute(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("earfcn", 100 * i));
            var item = new com.nokia.em.poseidon.frameworks.raml.RamlListItem();
            item.addAttribute(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("a", "1"));
            item.addAttribute(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("b", i));
            var list = new com.nokia.em.poseidon.frameworks.raml.RamlListParam();
            list.setName("lst");
            list.addItem(item);
            cell.addElement(list);
            var array = new com.nokia.em.poseidon.frameworks.raml.RamlStructParam();
            array.setName("arr");
            array.addValue(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("", "1"));
            array.addValue(new com.nokia.em.poseidon.frameworks.raml.RamlAttribute("", "2"));
            cell.addElement(array);
            new com.nokia.em.poseidon.frameworks.raml.RamlContainer(cell.getName() + "/LNREL-" + i, "LNREL", root);
        }
        Object[] handlers = {
            new com.nokia.em.bts.coreasset.application.raml.convertSCFD.MOCConverter(root),
            new com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEStructureConverter(root),
            new com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEDependenciesConverter(root),
            new com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEParameterConverter(root),
            new com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte.LTEFileLevelCheckingRulesHandler(root) };
        // record lines (op, then its arguments; "t" is the type field; the last line of each group lacks arguments)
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
              "dependence_add_param_with_unique_value t  MRBTS/LNBTS/LNCEL cellId 1 10  MRBTS/LNBTS/LNCEL cellId",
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
        for (String[] group : groups) {
            for (String line : group) {
                var args = new com.nokia.em.bts.coreasset.application.raml.convertSCFD.ConvertArgs(java.util.Arrays.asList(line.split(" ", -1)));
                for (Object handler : handlers) {
                    java.lang.reflect.Method op;
                    try {
                        op = handler.getClass().getMethod(line.split(" ")[0], args.getClass());
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    try {
                        Object result = op.invoke(handler, args);
                        System.out.println(line + (result != null ? " -> " + result : ""));
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        System.out.println(line + " -> " + e.getCause());
                    }
                    break;
                }
            }
            for (var c : root.getContainers()) {
                System.out.println("  " + c.getClassName() + " " + c + (c.getVersion().isEmpty() ? "" : " version " + c.getVersion())
                        + (c.getOperation() == null ? "" : " operation " + c.getOperation()));
            }
        }
        // record files: the blanked names and separators leave the parser nothing to read (its errors are not shown)
        log.setLevel(org.apache.log4j.Level.OFF);
        java.io.File dir = java.nio.file.Files.createTempDirectory("records").toFile();
        java.nio.file.Files.write(new java.io.File(dir, "records_1.txt").toPath(),
                java.util.Arrays.asList("# structure", "[LN7.0]", "add_list t MRBTS/LNBTS/LNCEL \"new list\""));
        var parser = new com.nokia.em.bts.coreasset.application.raml.convertSCFD.RecordFileParser(dir.getPath());
        System.out.println("record files: records " + parser.getRecords() + ", labels " + parser.getLabels() + ", with overrides "
                + new com.nokia.em.bts.coreasset.application.raml.convertSCFD.RecordFileParser(dir.getPath(),
                        java.util.Collections.singletonMap("", "LN7.0")).getRecords()
                + ", fields " + parser.splitFields("add_list t \"new list\""));
    }
}
