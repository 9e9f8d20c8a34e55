/*
 * Tests run the LTE converters and the file-level checking rule handler against one small tree: an
 * LNBTS container with two LNCEL cells under a shared root. Each converter method takes a
 * ConvertArgs built from a space-separated command line whose first token repeats the operation
 * name. A test calls several operations in order on the same tree, so each later step sees the
 * changes made by earlier ones. Each test then checks the final parameters of every container
 * through their toString forms.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte;

import static org.junit.Assert.*;

import com.nokia.em.bts.coreasset.application.raml.convertSCFD.ConvertArgs;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;

import java.util.Arrays;

import org.junit.Test;

public class LTEConvertTest {

    /**
     * All containers are attached to this root. JUnit creates a new instance for each test method,
     * so every test starts from an untouched tree.
     */
    private final RamlElement2 root = new RamlElement2();
    private final RamlContainer lnbts = new RamlContainer("MRBTS-1/LNBTS-1", "LNBTS", root);
    /**
     * cell1 holds earfcn=100 and an item with b=1; cell2 holds earfcn=200 and an item with b=2.
     */
    private final RamlContainer cell1 = cell(1);
    private final RamlContainer cell2 = cell(2);

    /** A cell with p earfcn and list lst of one item {a=1, b=i}. */
    private RamlContainer cell(int i) {
        RamlContainer cell = new RamlContainer("MRBTS-1/LNBTS-1/LNCEL-" + i, "LNCEL", root);
        cell.addAttribute(new RamlAttribute("earfcn", 100 * i));
        RamlListItem item = new RamlListItem();
        item.addAttribute(new RamlAttribute("a", "1"));
        item.addAttribute(new RamlAttribute("b", i));
        RamlListParam list = new RamlListParam();
        list.setName("lst");
        list.addItem(item);
        cell.addElement(list);
        return cell;
    }

    /**
     * Splits on single spaces only, so no token may contain a space. The whole line, operation
     * name included, is passed on.
     */
    private static ConvertArgs args(String line) {
        return new ConvertArgs(Arrays.asList(line.split(" ")));
    }

    @Test
    public void lteStructureOpsMoveBetweenListsParamsAndArrays() {
        LTEStructureConverter s = new LTEStructureConverter(root);
        // Target index 5 lies past the end of LNCEL-2's one-item list, and the expected result
        // shows the copied item appended as its second item.
        s.copy_list_item(args("copy_list_item MRBTS/LNBTS/LNCEL-1 MRBTS/LNBTS/LNCEL-2 lst 0 lst 5"));
        // The expected values show b=1 arriving in LNBTS as b2 and leaving LNCEL-1's item, while
        // the items of LNCEL-2 keep their b.
        s.move_list_param(args("move_list_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS lst b b2"));
        s.move_list_param_to_param(args("move_list_param_to_param MRBTS/LNBTS/LNCEL-2 MRBTS/LNBTS/LNCEL lst 0 a aParam"));
        // With * as the index, earfcn=100 goes into every item of the list as e, and only LNCEL-1
        // loses its earfcn.
        s.move_param_to_list_param(args("move_param_to_list_param MRBTS/LNBTS/LNCEL-1 MRBTS/LNBTS/LNCEL earfcn lst * e"));
        // At this point only LNCEL-2 still holds earfcn, so the array plmn receives the single
        // unnamed entry 200.
        s.copy_param_to_array_param_relative(args("copy_param_to_array_param_relative MRBTS/LNBTS/LNCEL earfcn MRBTS/LNBTS plmn"));
        // The source container does not exist, so this step is expected to change nothing.
        s.move_param_to_list_param(args("move_param_to_list_param MRBTS/LNBTS/NOCELL MRBTS/LNBTS/LNCEL earfcn lst 0 e"));
        assertEquals("[lst[[a=1, e=100]]]", cell1.getParams().toString());
        assertEquals("[earfcn=200, lst[[b=2], [a=1, b=1]], aParam=1]", cell2.getParams().toString());
        assertEquals("[lst[[b2=1]], plmn[=200]]", lnbts.getParams().toString());
        try {
            // Without the new name argument the call throws, and the catch block checks that LNBTS
            // was left as it was.
            s.move_list_param(args("move_list_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS lst b"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("[lst[[b2=1]], plmn[=200]]", lnbts.getParams().toString());
        }
    }

    @Test
    public void lteStructureOpsPassOverWhatIsNotThere() {
        LTEStructureConverter s = new LTEStructureConverter(root);
        // The list "none" does not exist, and the item has no parameter z, so neither of these
        // steps moves anything.
        s.move_list_param(args("move_list_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS none b b2"));
        s.move_list_param_to_param(args("move_list_param_to_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL lst 0 z zParam"));
        // no list of that name, or no item at that index: the param stays where it is
        s.move_param_to_list_param(args("move_param_to_list_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL earfcn none * e"));
        // LNCEL-1's list has only index 0, so index 1 finds no item.
        s.move_param_to_list_param(args("move_param_to_list_param MRBTS/LNBTS/LNCEL-1 MRBTS/LNBTS/LNCEL earfcn lst 1 e"));
        // The flag is static and would leak into other tests, so it is reset in finally. With it
        // set, the missing targets and indexes below still throw nothing and change nothing.
        LTEDependenciesConverter.flag = true;
        try {
            s.move_list_param_to_param(args("move_list_param_to_param MRBTS/LNBTS/LNCEL MRBTS/NOBTS lst 0 a aParam"));
            s.move_list_param_to_param(args("move_list_param_to_param MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL lst 1 a aParam"));
            s.move_param_to_list_param(args("move_param_to_list_param MRBTS/LNBTS/LNCEL MRBTS/NOBTS earfcn lst 0 e"));
        } finally {
            LTEDependenciesConverter.flag = false;
        }
        assertEquals("[earfcn=100, lst[[a=1, b=1]]]", cell1.getParams().toString());
        assertEquals("[earfcn=200, lst[[a=1, b=2]]]", cell2.getParams().toString());
        assertEquals("[]", lnbts.getParams().toString());
    }

    @Test
    public void lteParameterOpsCopyValuesToRelatedContainers() {
        LTEParameterConverter p = new LTEParameterConverter(root);
        lnbts.addAttribute(new RamlAttribute("mcc", "244"));
        // LNBTS receives earfcn=100, the value of LNCEL-1, not the 200 of LNCEL-2.
        p.copy_param_value(args("copy_param_value MRBTS/LNBTS/LNCEL MRBTS/LNBTS earfcn"));
        p.copy_param_relative(args("copy_param_relative MRBTS/LNBTS MRBTS/LNBTS/LNCEL mcc cellMcc"));
        cell2.removeAttribute("earfcn");
        // LNCEL-1 copies its earfcn into dl as 100. LNCEL-2 no longer has earfcn, so it gets the
        // default 7.
        p.copy_param_default(args("copy_param_default MRBTS/LNBTS/LNCEL MRBTS/LNBTS/LNCEL earfcn dl 7"));
        // Without parameter names this call is expected to leave every container unchanged.
        p.copy_param_relative(args("copy_param_relative MRBTS/LNBTS/LNCEL MRBTS/LNBTS"));
        assertEquals("[mcc=244, earfcn=100]", lnbts.getParams().toString());
        assertEquals("[earfcn=100, lst[[a=1, b=1]], cellMcc=244, dl=100]", cell1.getParams().toString());
        assertEquals("[lst[[a=1, b=2]], cellMcc=244, dl=7]", cell2.getParams().toString());
    }

    @Test
    public void checkListParamLooksInListItems() {
        LTEFileLevelCheckingRulesHandler h = new LTEFileLevelCheckingRulesHandler(root);
        // The check returns false when some item of the list holds the parameter, and true when
        // the parameter or the list itself is absent.
        assertFalse(h.check_list_param(args("check_list_param MRBTS/LNBTS/LNCEL lst b")));
        assertTrue(h.check_list_param(args("check_list_param MRBTS/LNBTS/LNCEL lst c")));
        assertTrue(h.check_list_param(args("check_list_param MRBTS/LNBTS/LNCEL other b")));
    }
}
