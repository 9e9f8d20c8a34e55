/*
 * Tests FrameworkMerger and FrameworkDiffer on small ManagedObject documents. Helper builders
 * create documents whose root or objects carry known parameters. After a merge or a diff, the
 * tests inspect what is left in the left-hand document. The merge reduces that document to the
 * objects that differ. The differ copies, clears or drops parameters and lists according to their
 * definitions and its strict setting.
 */
package com.nokia.em.bts.coreasset.application.raml.frameworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.frameworks.raml.ComplexParameterList;
import com.nokia.em.poseidon.frameworks.raml.ManagedObject;
import com.nokia.em.poseidon.frameworks.raml.Parameter;
import com.nokia.em.poseidon.frameworks.raml.SimpleParameterList;
import com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.NumericValueDefinition;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ScalarValue;

import java.util.List;

import org.junit.Test;

public class FrameworkMergerTest {

    /** A root R with children R/A-1.. holding parameter "p" with the given values (null: no such child). */
    static ManagedObject tree(String version, String... values) {
        // The root and every child share one document. Tests read that document's object list as
        // the result.
        ManagedObject.Document document = new ManagedObject.Document();
        ManagedObject root = new ManagedObject("R", "R", version);
        document.addObject(root);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Child numbers follow argument positions, so a null leaves a gap. For example,
                // tree("v1", "9", "2", null, "4") has A-1, A-2 and A-4.
                ManagedObject child = new ManagedObject("A-" + (i + 1), "R/A-" + (i + 1), version);
                child.addParameter(new Parameter("p", values[i], null));
                document.addObject(child);
            }
        }
        return root;
    }

    static ManagedObject object(String name, Parameter... parameters) {
        ManagedObject object = new ManagedObject(name, name, "v1");
        // The object is added to a fresh document, so getDocument is never empty for the differ
        // tests.
        new ManagedObject.Document().addObject(object);
        for (Parameter parameter : parameters) {
            object.addParameter(parameter);
        }
        return object;
    }

    @Test
    public void mergeKeepsChangedMissingAndAddedChildrenOnly() {
        ManagedObject left = tree("v1", "1", "2", "3", null);
        ManagedObject right = tree("v1", "9", "2", null, "4");
        // Merge returns the left root, and left's document now holds only the delta. The unchanged
        // A-2 and the root itself are gone, A-1 carries the new value 9, and A-3, missing on the
        // right, remains with no parameters.
        assertSame(left, FrameworkMerger.getInstance().merge(left, right));
        List<ManagedObject> delta = left.getDocument().getObjects();
        assertEquals(3, delta.size());
        assertEquals("R/A-1", delta.get(0).getName());
        assertEquals("9", delta.get(0).getParameter("p").getValue());
        assertEquals("R/A-3", delta.get(1).getName());
        assertTrue(delta.get(1).getParameters().isEmpty());
        assertEquals("R/A-4", delta.get(2).getName());
        // A-4 now belongs to left's document. Right's document shrinks from four objects to three,
        // so it was moved rather than copied.
        assertSame(left.getDocument(), delta.get(2).getDocument());
        assertEquals(3, right.getDocument().getObjects().size());
        // The expected string marks A-1 as update and A-3 as delete, while the added A-4 has no
        // marker.
        assertEquals("{type=, flags=3221225472, source=} [R/A-1 update [p=9] [], R/A-3 delete [] [], R/A-4 [p=4] []]",
                left.getDocument().toString());
    }

    @Test
    public void mergeOfAnotherVersionTakesTheWholeRightTree() {
        ManagedObject left = tree("v1", "1");
        ManagedObject right = tree("v2", "1");
        // With differing versions, no per-child delta is made. Left takes the right version, and
        // the right root joins left's document.
        FrameworkMerger.getInstance().merge(left, right);
        assertEquals("v2", left.getVersion());
        assertTrue(left.getDocument().getObjects().contains(right));
        // A null left makes the right tree the result as it is.
        assertSame(right, FrameworkMerger.getInstance().merge(null, right));
    }

    @Test
    public void copyMissingValuesKeepsPreservedValuesOfTheOldObject() {
        ParameterDefinition kept = new ParameterDefinition("kept", true, false, null);
        ParameterDefinition gone = new ParameterDefinition("gone", true, false, null);
        // needed differs from kept and gone only in its second flag.
        ParameterDefinition needed = new ParameterDefinition("needed", true, true, null);
        ManagedObject oldObject = object("X", new Parameter("kept", "old", kept), new Parameter("free", "old", null));
        ManagedObject newObject = object("X", new Parameter("kept", "new", kept), new Parameter("free", "new", null),
                new Parameter("gone", "new", gone), new Parameter("needed", "new", needed));
        // kept takes the old value back. free has no definition and keeps the new value. gone,
        // absent in the old object, is removed. needed stays although it is also absent there.
        new FrameworkDiffer().copyMissingValues(oldObject, newObject);
        assertEquals("old", newObject.getParameter("kept").getValue());
        assertEquals("new", newObject.getParameter("free").getValue());
        assertNull(newObject.getParameter("gone"));
        assertEquals("new", newObject.getParameter("needed").getValue());
    }

    @Test
    public void formatValueScalesUnlessSpecial() {
        ParameterDefinition definition = new ParameterDefinition("t", false, false, new NumericValueDefinition(10, 2, 5.0, 255.0));
        // The input 135 is expected to come out scaled as 26. The value 255, equal to the
        // definition's last number, passes through unscaled.
        assertEquals("26", FrameworkDiffer.formatValue(new ScalarValue("135"), definition));
        assertEquals("255", FrameworkDiffer.formatValue(new ScalarValue(255), definition));
    }

    @Test
    public void strictDiffClearsParametersMissingOnTheRight() {
        ManagedObject strictLeft = object("X", new Parameter("a", "1", null), new Parameter("b", "2", null));
        // In strict mode b, missing on the right, is cleared to an empty value and a, equal on
        // both sides, is removed. The object stays in the document.
        new FrameworkDiffer(true).applyDifferences(strictLeft, object("X", new Parameter("a", "1", null)));
        assertEquals("", strictLeft.getParameter("b").getValue());
        assertNull(strictLeft.getParameter("a"));
        assertEquals(1, strictLeft.getDocument().getObjects().size());

        ManagedObject lenientLeft = object("X", new Parameter("a", "1", null), new Parameter("b", "2", null));
        new FrameworkDiffer(false).applyDifferences(lenientLeft, object("X", new Parameter("a", "1", null)));
        // When not strict, an object with no remaining differences is taken out of the document.
        assertTrue(lenientLeft.getDocument().getObjects().isEmpty());
    }

    @Test
    public void listsMissingOnTheRightBecomeEmptyListsOfTheirKind() {
        ManagedObject left = object("X");
        ComplexParameterList complex = new ComplexParameterList();
        complex.setName("c");
        complex.addItem(List.of(new Parameter("x", "1", null)));
        left.addList(complex);
        SimpleParameterList empty = new SimpleParameterList();
        empty.setName("e");
        ManagedObject right = object("X");
        right.addList(empty);
        // The left list c, absent on the right, is emptied but stays complex. The empty list e,
        // present only on the right, is not added.
        new FrameworkDiffer().applyDifferences(left, right);
        assertTrue(left.getList("c") instanceof ComplexParameterList);
        assertEquals(0, left.getList("c").getItemCount());
        assertNull(left.getList("e"));
    }
}
