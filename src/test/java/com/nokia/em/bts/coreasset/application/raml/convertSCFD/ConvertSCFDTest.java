/*
 * Builds a small RAML tree in the constructor and drives the SCFD converter operations against it.
 * The operations come from MOCConverter, StructureConverter and DependenciesConverter, plus the
 * record file parser, the file-level checks and RamlPathUtils. The tests check results as class:DN
 * lists or as the text of parameter lists. Each operation takes its arguments as one
 * space-separated command line, built by args.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import static org.junit.Assert.*;

import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertSCFDTest {

    /**
     * TemporaryFolder creates a folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test method, so each test starts from a fresh tree and
     * no test sees another test's changes.
     */
    private final RamlElement2 root = new RamlElement2();

    /** MRBTS-1/LNBTS-1 with cells LNCEL-1, LNCEL-2 (earfcn, list lst with one item a=1 b=i, array arr 1 2), each with LNREL-i. */
    public ConvertSCFDTest() {
        new RamlContainer("MRBTS-1", "MRBTS", root);
        new RamlContainer("MRBTS-1/LNBTS-1", "LNBTS", root);
        for (int i = 1; i <= 2; i++) {
            RamlContainer cell = new RamlContainer("MRBTS-1/LNBTS-1/LNCEL-" + i, "LNCEL", root);
            // Cell 1 gets earfcn 100 and cell 2 gets 200. The dependency conditions later select
            // cells by these values.
            cell.addAttribute(new RamlAttribute("earfcn", 100 * i));
            RamlListItem item = new RamlListItem();
            item.addAttribute(new RamlAttribute("a", "1"));
            // The item's b equals the cell number, so moves and uniqueness checks can tell the two
            // cells' items apart.
            item.addAttribute(new RamlAttribute("b", i));
            RamlListParam list = new RamlListParam();
            list.setName("lst");
            list.addItem(item);
            cell.addElement(list);
            RamlStructParam array = new RamlStructParam();
            array.setName("arr");
            // The array values have empty names, which is why they print as "=1, =2".
            array.addValue(new RamlAttribute("", "1"));
            array.addValue(new RamlAttribute("", "2"));
            cell.addElement(array);
            new RamlContainer(cell.getName() + "/LNREL-" + i, "LNREL", root);
        }
    }

    /**
     * A limit of -1 keeps empty fields. For example "newList  p 5" splits into newList, an empty
     * field, p and 5, so a double space passes an empty argument.
     */
    static ConvertArgs args(String line) {
        return new ConvertArgs(Arrays.asList(line.split(" ", -1)));
    }

    /**
     * Gives class and DN in the root's container order, so list comparisons also check ordering.
     */
    private List<String> dns() {
        List<String> dns = new ArrayList<String>();
        for (RamlContainer c : root.getContainers()) {
            dns.add(c.getClassName() + ":" + c.getDn());
        }
        return dns;
    }

    private RamlContainer cell(int i) {
        return root.findContainer("LNCEL", String.valueOf(i));
    }

    @Test
    public void mocOpsChangeClassesAndDns() {
        MOCConverter moc = new MOCConverter(root);
        // The second set_version has no value. The assertions below show the version is still
        // LN7.0 afterwards.
        moc.set_version(args("set_version LN7.0"));
        moc.set_version(args("set_version"));
        moc.add_cls(args("add_cls MRBTS/LNBTS/LNCEL/CAPR"));
        moc.rename_cls(args("rename_cls LNREL-1 LNRELX"));
        moc.rename_cls(args("rename_cls MRBTS/LNBTS/LNCEL/CAPR CAPRX"));
        moc.del_cls(args("del_cls MRBTS-1/LNBTS-1/LNCEL-2/LNREL-2"));
        moc.move_cls(args("move_cls MRBTS/LNBTS/LNCEL/CAPRX MRBTS-1/LNBTS-1/CAPR"));
        moc.set_operation(args("set_operation MRBTS/LNBTS/LNCEL-2 create"));
        moc.set_adaptation(args("set_adaptation MRBTS/LNBTS NOKLTE"));
        moc.del_cls(args("del_cls"));
        // Traced: add_cls puts a CAPR under each cell, and rename_cls turns them into CAPRX.
        // move_cls then places both under LNBTS-1 as CAPR-1 and CAPR-2. LNREL-2 is deleted,
        // LNREL-1 becomes LNRELX-1, and set_adaptation makes LNBTS's class read
        // NOKLTE:MRBTS/LNBTS.
        assertEquals("LN7.0", root.getVersion());
        assertEquals("LN7.0", cell(1).getVersion());
        // a new object gets "-1"; the second one moved under the same parent gets the next free DN
        assertEquals(Arrays.asList("MRBTS:MRBTS-1", "NOKLTE:MRBTS/LNBTS:MRBTS-1/LNBTS-1", "LNCEL:MRBTS-1/LNBTS-1/LNCEL-1",
                "LNCEL:MRBTS-1/LNBTS-1/LNCEL-2", "LNRELX:MRBTS-1/LNBTS-1/LNCEL-1/LNRELX-1", "CAPR:MRBTS-1/LNBTS-1/CAPR-1",
                "CAPR:MRBTS-1/LNBTS-1/CAPR-2"), dns());
        // Only the LNCEL-2 path was given an operation, so cell 1 has none.
        assertNull(cell(1).getOperation());
        assertEquals("create", cell(2).getOperation());
    }

    @Test
    public void opsKeepToTheirOwnNamesAndGoOnPastContainersTheyCannotChange() {
        // a class named like a part of its parent's name; a copy to a cell that has it already
        new RamlContainer("MRBTS-1/LNBTS-1/LNCEL-1/CEL-1", "CEL", root);
        new RamlContainer("MRBTS-1/LNBTS-1/LNCEL-1/CEL-1/X-1", "X", root);
        // The rename must leave LNCEL segments alone even though they contain "CEL". The child X
        // follows its renamed parent into CELL-1.
        new MOCConverter(root).rename_cls(args("rename_cls MRBTS/LNBTS/LNCEL/CEL CELL"));
        assertTrue(dns().containsAll(Arrays.asList("CELL:MRBTS-1/LNBTS-1/LNCEL-1/CELL-1", "X:MRBTS-1/LNBTS-1/LNCEL-1/CELL-1/X-1")));
        // Only cell 1 already holds lst2, so that copy cannot happen there. The operation must
        // still go on to cell 2.
        RamlListParam taken = new RamlListParam();
        taken.setName("lst2");
        cell(1).addElement(taken);
        StructureConverter s = new StructureConverter(root);
        s.copy_list_param(args("copy_list_param t MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL lst lst2"));
        s.copy_list_param(args("copy_list_param t MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL arr arr2"));
        // Cell 2 receives both copies, placed after its own parameters.
        assertEquals("[earfcn=200, lst[[a=1, b=2]], arr[=1, =2], lst2[[a=1, b=2]], arr2[=1, =2]]", cell(2).getParams().toString());
        // an item without the param to move is passed over
        new DependenciesConverter(root).dependence_list_move_param(args("dependence_list_move_param t MRBTS/LNBTS/LNCEL lst a 1 z MRBTS/LNBTS z2"));
        assertEquals("[]", root.findContainer("LNBTS", "1").getParams().toString());
    }

    @Test
    public void structureOpsChangeListsAndArrays() {
        StructureConverter s = new StructureConverter(root);
        // The new list is added only to LNCEL-1, so the class-wide operations below change only
        // cell 1.
        s.add_list(args("add_list t MRBTS/LNBTS/LNCEL-1 newList"));
        s.add_list_item(args("add_list_item t MRBTS/LNBTS/LNCEL newList"));
        s.add_list_item(args("add_list_item t MRBTS/LNBTS/LNCEL newList"));
        // The empty field is the item index; as in the test below, an empty index selects every
        // item. p=5 goes into both items, is changed to 6, and then item 1 is removed, leaving
        // newList[[p=6]].
        s.add_list_param(args("add_list_param t MRBTS/LNBTS/LNCEL newList  p 5"));
        s.mod_list_param(args("mod_list_param t MRBTS/LNBTS/LNCEL newList p 5 6"));
        s.del_list_item(args("del_list_item t MRBTS/LNBTS/LNCEL newList 1"));
        s.rename_list_param(args("rename_list_param t MRBTS/LNBTS/LNCEL lst b c"));
        // The copy and the move both place the list under each cell's LNREL. The cells lose lst,
        // and LNREL-2 ends with copied and lst, with c renamed from b.
        s.copy_list_param(args("copy_list_param t MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL/LNREL lst copied"));
        s.move_list(args("move_list t MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL/LNREL lst"));
        s.add_array_param(args("add_array_param t MRBTS/LNBTS/LNCEL arr 7"));
        s.mod_array_param(args("mod_array_param t MRBTS/LNBTS/LNCEL arr 2 8"));
        // Cell 2's arr reads [1, 8] after the earlier steps, so removing index 0 leaves [=8].
        s.del_array_index(args("del_array_index t MRBTS/LNBTS/LNCEL-2 arr 0"));
        assertEquals("newList[[p=6]]", cell(1).getElement("newList").toString());
        assertNull(cell(2).getElement("newList"));
        assertNull(cell(1).getElement("lst"));
        assertEquals("[copied[[a=1, c=2]], lst[[a=1, c=2]]]", root.findContainer("LNREL", "2").getParams().toString());
        assertEquals("arr[=1, =8]", cell(1).getElement("arr").toString());
        assertEquals("arr[=8]", cell(2).getElement("arr").toString());
        // del_list without a list name must throw IllegalArgumentException and remove nothing; the
        // cells keep arr.
        try {
            s.del_list(args("del_list t MRBTS/LNBTS/LNCEL"));
            fail();
        } catch (IllegalArgumentException e) {
            assertNotNull(cell(1).getElement("arr"));
        }
    }

    @Test
    public void dependencyOpsFollowConditions() {
        DependenciesConverter d = new DependenciesConverter(root);
        // Only cell 1 has earfcn 100, so only it gets band=7.
        d.dependence_add_param(args("dependence_add_param t MRBTS/LNBTS/LNCEL earfcn 100 band 7"));
        d.dependence_mod_param(args("dependence_mod_param t MRBTS/LNBTS/LNCEL earfcn 200 earfcn 201"));
        // The item with b=2 leaves each cell's lst for LNCEL-1's lst. Cell 1 ends with two items
        // and cell 2 with an empty list.
        d.dependence_move_list_item(args("dependence_move_list_item t MRBTS/LNBTS/LNCEL lst b 2 MRBTS/LNBTS/LNCEL-1 lst"));
        d.dependence_add_obj(args("dependence_add_obj t MRBTS/LNBTS/LNCEL earfcn 201 MRBTS/LNBTS/LNCEL/SIB"));
        d.array_to_list(args("array_to_list t MRBTS/LNBTS/LNCEL-2 arr arrList v"));
        d.dependence_del_param(args("dependence_del_param t MRBTS/LNBTS/LNCEL"));
        // each cell gets an id from 100..300 that no cell's earfcn (100, 201) nor another id holds
        d.dependence_add_param_with_unique_value(args("dependence_add_param_with_unique_value t param MRBTS/LNBTS/LNCEL id 100 300 param MRBTS/LNBTS/LNCEL earfcn"));
        // Traced: 100 is cell 1's earfcn, so the first free id is 101. Cell 2 then takes 102,
        // since 101 is held and 102 is the next lowest free value.
        assertEquals("[earfcn=100, lst[[a=1, b=1], [a=1, b=2]], arr[=1, =2], band=7, id=101]", cell(1).getParams().toString());
        assertEquals("[earfcn=201, lst[], arrList[[v=1], [v=2]], id=102]", cell(2).getParams().toString());
        // under list: each item of the lists (the empty index: all) gets a c from 1..9 that no item's b (1, 2) holds
        d.dependence_add_param_with_unique_value(args("dependence_add_param_with_unique_value t list MRBTS/LNBTS/LNCEL lst  c 1 9 list MRBTS/LNBTS/LNCEL lst  b"));
        // Values 1 and 2 are held by the b fields, so the two items get c=3 and c=4 in order.
        // Parameter index 1 of cell 1 is lst.
        assertEquals("lst[[a=1, b=1, c=3], [a=1, b=2, c=4]]", cell(1).getParams().get(1).toString());
        assertTrue(dns().containsAll(Arrays.asList("SIB:MRBTS-1/LNBTS-1/LNCEL-1/SIB-1", "SIB:MRBTS-1/LNBTS-1/LNCEL-2/SIB-1")));
    }

    @Test
    public void recordFilesGiveTheirRecordsAndLabels() throws Exception {
        // The space in the folder name checks that paths using %20 resolve to the same folder.
        File dir = folder.newFolder("record files");
        // The file holds a comment line, a label line, a quoted argument that contains a space,
        // and a line with leading spaces and a tab.
        Files.write(new File(dir, "records_1.txt").toPath(), Arrays.asList("# a comment", "[LN7.0]",
                "add_list t MRBTS/LNBTS/LNCEL \"new list\"", "  del_list t\tMRBTS/LNBTS/LNCEL lst"));
        Files.write(new File(dir, "records_versions.txt").toPath(), Arrays.asList("version,LN6,records_0.txt",
                "version,LN7.0,records_1.txt"));
        // all matching files of the path (%20 for a space), or the files after the one the version maps to
        for (RecordFileParser parser : new RecordFileParser[] { new RecordFileParser(dir.getPath().replace(" ", "%20")),
                new RecordFileParser(dir.getPath(), Collections.singletonMap("version", "LN6.1")),
                new RecordFileParser(dir.getPath().replace(" ", "%20"), Collections.singletonMap("version", "LN6.1")) }) {
            // One inner list for the one record file, holding two records. The comment and label
            // lines produce no records, and the whitespace collapses to single spaces.
            assertEquals("[[add_list t MRBTS/LNBTS/LNCEL new list, del_list t MRBTS/LNBTS/LNCEL lst]]", parser.getRecords().toString());
            // The operation name is not among the arguments: t is at index 0, the path at 1 and
            // the quoted "new list" at 2.
            assertEquals("new list", parser.getRecords().get(0).get(0).getArgs().get(2));
            assertEquals(Arrays.asList("LN7.0"), parser.getLabels());
        }
    }

    @Test
    public void fileLevelChecksTellWhetherTheChangeIsStillToBeMade() {
        FileLevelCheckingRulesHandler h = new FileLevelCheckingRulesHandler(root);
        // true means the change is still to be made. The root has no LN7.0 tag until the next line
        // sets it.
        assertTrue(h.check_version(args("check_version LN7.0")));
        root.setTag("LN7.0");
        assertFalse(h.check_version(args("check_version LN7.0")));
        assertFalse(h.check_param(args("check_param LNCEL earfcn")));
        assertTrue(h.check_param(args("check_param LNCEL band")));
        // The cells already hold arr, so false; no LNREL holds lst in the fresh tree, so true.
        assertFalse(h.check_list(args("check_list LNCEL arr")));
        assertTrue(h.check_list(args("check_list LNREL lst")));
    }

    @Test
    public void pathsSplitOnTheDnSyntax() {
        // extractName gives the class of the last segment, without its id.
        assertEquals("LNCEL", RamlPathUtils.extractName("MRBTS-1/LNBTS-1/LNCEL-2"));
        assertEquals("LNCEL-2", RamlPathUtils.lastSegment("MRBTS-1/LNBTS-1/LNCEL-2"));
        assertEquals("MRBTS-1/LNBTS-1", RamlPathUtils.getParentPath("MRBTS-1/LNBTS-1/LNCEL-2"));
        assertEquals("MRBTS-1/LNBTS-1/LNCEL-1", RamlPathUtils.withSuffix("MRBTS-1/LNBTS-1/LNCEL", "1"));
        // The named segment gets the new class and keeps its id.
        assertEquals("MRBTS-1/LNBTS-1/LNCELL-2", RamlPathUtils.buildPathWith(cell(2), "LNCEL-2", "LNCELL"));
        assertEquals("MRBTS-1/LNBTS-1/B-1", RamlPathUtils.buildPathWith(new RamlContainer("MRBTS-1/LNBTS-1/BTS-1", "BTS", root), "BTS-1", "B"));
        // With no "/" in the text, the text comes back unchanged.
        assertEquals("LNCEL-1", RamlPathUtils.replaceOnce("LNCEL-1", "/", ""));
        // The ids of the segments may differ (MRBTS-1 vs MRBTS-2), but a different class in the
        // second segment makes the result false.
        assertTrue(RamlPathUtils.sharePrefix("MRBTS-1/LNBTS-1", "MRBTS-2/LNBTS-1/LNCEL-1"));
        assertFalse(RamlPathUtils.sharePrefix("MRBTS-1/LNBTS-1", "MRBTS-1/FTM-1"));
        // One suggestion for each cell that matches the parent path, with the new segment carrying
        // no id.
        assertEquals(Arrays.asList("MRBTS-1/LNBTS-1/LNCEL-1/X", "MRBTS-1/LNBTS-1/LNCEL-2/X"), RamlPathUtils.suggestNames(root, "MRBTS/LNBTS/LNCEL/X"));
    }

    @Test
    public void childrenAreSelectedByClassIdAndWildcard() {
        assertEquals(2, RamlPathUtils.getChildren(root, "MRBTS/LNBTS/LNCEL").size());
        // A * in place of the id matches every cell.
        assertEquals(2, RamlPathUtils.getChildren(root, "LNCEL-*").size());
        assertEquals(Arrays.asList(cell(2)), RamlPathUtils.getChildren(root, "MRBTS/LNBTS/LNCEL-2"));
        assertEquals(2, RamlPathUtils.findMatchingNodes(root, "MRBTS-1/LNBTS-*/LNCEL").size());
        assertEquals(Arrays.asList(cell(1)), RamlPathUtils.findMatchingNodes(root, "MRBTS-1/LNBTS-1/LNCEL-1"));
        // No MRBTS-2 exists, and a path that skips the LNBTS level matches nothing.
        assertTrue(RamlPathUtils.findMatchingNodes(root, "MRBTS-2/LNBTS/LNCEL").isEmpty());
        assertTrue(RamlPathUtils.findMatchingNodes(root, "MRBTS/LNCEL").isEmpty());
    }
}
