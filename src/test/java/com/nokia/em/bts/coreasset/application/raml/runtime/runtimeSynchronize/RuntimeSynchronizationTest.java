/*
 * Tests runtime synchronization of list parameters between RamlContainer objects under one root.
 * The first test writes a rule configuration to a temporary file and runs RuntimeSynchronization
 * over the tree. It expects the list to be copied into the matching container and nothing to be
 * left for a second run. Further tests call ListSynchronizer and the two existence rules directly
 * on containers with and without a list "l".
 */
package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule.ExistsInCVRule;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule.ExistsInRTAndCVRule;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.ListSynchronizer;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.SiteconfSynchronizer;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlElement2;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimeSynchronizationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final RamlElement2 root = new RamlElement2();

    /** A container with list "l" of the values. */
    private RamlContainer container(String dn, String className, String... values) {
        // A null values array leaves the container without any list, which the tests use for the
        // absent case.
        RamlContainer container = new RamlContainer(dn, className, root);
        if (values != null) {
            container.addElement(list(values));
        }
        return container;
    }

    private static RamlListParam list(String... values) {
        RamlListParam list = new RamlListParam();
        list.setName("l");
        for (String value : values) {
            RamlListItem item = new RamlListItem();
            item.addAttribute(new RamlAttribute("v", value));
            list.addItem(item);
        }
        return list;
    }

    /**
     * Each call writes the lines to a new temporary file, so repeated calls within one test never
     * share a file.
     */
    private boolean sync(String... config) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(config));
        return RuntimeSynchronization.synchronizeRuntime(new BtsConfig(), root, file.getPath());
    }

    @Test
    public void synchronizeRuntimeCopiesTheListIntoTheMatchingContainer() throws Exception {
        // The uniqueId of the T container and the syncAttribute of the C container hold the same
        // value, 7, which pairs the two containers.
        RamlContainer target = container("M-1/T-1", "T", "1");
        RamlContainer cell = container("M-1/L-1/C-1", "C", "1", "2");
        target.setAttribute("uniqueId", "7");
        cell.setAttribute("syncAttribute", "7");
        // The first line is a comment. The resource line names a class path with a rule, and the
        // handler line names the list, its synchronizer and a rule.
        String[] config = { "# cells", "resource M/L/C ExistsInCVRule", "handler l ListSynchronizer ExistsInRTAndCVRule" };
        assertTrue(sync(config));
        assertTrue(target.getElement("l").isEqualTo(cell.getElement("l")));
        // After the first run the lists match, so a second run reports no change.
        assertFalse(sync(config));
    }

    @Test(expected = IllegalArgumentException.class)
    public void configNamingAnUnknownClassFails() throws Exception {
        sync("resource M/C NoSuchRule");
    }

    @Test
    public void listSynchronizerComparesAndCopiesLists() {
        ListSynchronizer synchronizer = new ListSynchronizer();
        RamlContainer a = container("M-1/C-1", "C", "1", "2");
        RamlContainer b = container("M-1/C-2", "C", "1", "2");
        RamlContainer none = container("M-1/C-3", "C", (String[]) null);
        // Equal lists need no synchronization. A list missing on either side does.
        assertFalse(synchronizer.isSynchronizationNeeded(a, b, "l"));
        assertTrue(synchronizer.isSynchronizationNeeded(a, none, "l"));
        assertTrue(synchronizer.isSynchronizationNeeded(none, a, "l"));
        // Giving b a one-value list named l makes it differ from a.
        b.addElement(list("1"));
        assertTrue(synchronizer.isSynchronizationNeeded(a, b, "l"));
        // When both sides lack the list, nothing is needed.
        assertFalse(synchronizer.isSynchronizationNeeded(none, none, "l"));

        // The copy is equal to the source but is a separate object.
        synchronizer.synchronize(a, none, "l");
        assertTrue(none.getElement("l").isEqualTo(a.getElement("l")));
        assertNotSame(a.getElement("l"), none.getElement("l"));
        // A source without the list removes the target's list.
        synchronizer.synchronize(container("M-1/C-4", "C", (String[]) null), b, "l");
        assertNull(b.getElement("l"));
        RamlElement copy = ListSynchronizer.getListCopy(a.getElement("l"));
        assertEquals(RamlListParam.class, copy.getClass());
        assertEquals(2, copy.getSize());
        // The tracking flag is static, so it is reset in finally. With it set, copying an empty
        // list still yields zero items.
        SiteconfSynchronizer.State.trackingEnabled = true;
        try {
            assertEquals(0, ListSynchronizer.getListCopy(list()).getSize());
        } finally {
            SiteconfSynchronizer.State.trackingEnabled = false;
        }
    }

    @Test
    public void rulesSkipListsTheirClassHasButTheContainerLacks() {
        ExistsInCVRule cvRule = new ExistsInCVRule();
        ExistsInRTAndCVRule rtRule = new ExistsInRTAndCVRule();
        RamlContainer with = container("M-1/C-1", "C", "1");
        RamlContainer without = container("M-1/C-2", "C", (String[]) null);
        // With no second container or list name, the rule answers true.
        assertTrue(cvRule.isSynchronizationNeeded(with, null, null));
        assertTrue(cvRule.isSynchronizationNeeded(without, with, "l"));
        // A missing list in the second container gives false, while an empty list name gives true.
        assertFalse(cvRule.isSynchronizationNeeded(with, without, "l"));
        assertTrue(cvRule.isSynchronizationNeeded(with, without, ""));
        // This rule needs the list in both containers and answers false when either lacks it.
        assertTrue(rtRule.isSynchronizationNeeded(with, with, "l"));
        assertFalse(rtRule.isSynchronizationNeeded(without, with, "l"));
        assertFalse(rtRule.isSynchronizationNeeded(with, without, "l"));
    }
}
