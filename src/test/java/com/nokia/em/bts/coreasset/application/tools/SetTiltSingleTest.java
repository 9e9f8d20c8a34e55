/*
 * Runs settilt and settiltrange against the shared simulated BTS, then checks the tilt values the
 * BTS stores for its sites, the count of applied changes in the feedback, and whether the
 * configuration version went up. The tilt, minimum and maximum of every site are saved before each
 * test and written back after it, so the tests can change them in any order. run is also used by
 * other test classes, which read the feedback it leaves in a static field.
 */
package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** settilt and settiltrange on the simulated BTS, run as the program runs them. */
public class SetTiltSingleTest {
    static final SimulatedBts bts = SimulatedBts.getInstance();
    /**
     * Feedback of the last run; because it is a shared static, it only holds meaning right after
     * run returns.
     */
    static String feedback;

    /**
     * Runs the named tool on one context at the BTS address, keeps its formatted feedback, and
     * returns the exit code.
     */
    static int run(String tool, String... args) throws InterruptedException {
        ToolImpl impl = CoreAssetToolApplication.findTool(tool);
        int code = impl.run(Collections.singletonList(new ToolContext(bts.get("address"), null, null)),
                new ToolArguments(args));
        feedback = impl.formatFeedback();
        return code;
    }

    /** The tilt values of the BTS's sites, put back after each test. */
    private final Map<String, String> saved = new HashMap<>();

    @Before
    public void saveTilts() {
        for (String site : bts.getList("sites")) {
            for (String key : new String[] { "tilt", "minTilt", "maxTilt" }) {
                // Keys have the form site.<id>.<name>, which is the form the assertions read.
                saved.put("site." + site + "." + key, bts.get("site." + site + "." + key));
            }
        }
    }

    @After
    public void restoreTilts() {
        // Each saved value goes back to set exactly as it was read.
        saved.forEach(bts::set);
    }

    /**
     * A missing configVersion counts as 0, so the before-and-after comparison also works when the
     * key was never set.
     */
    private static int configVersion() {
        return bts.get("configVersion") == null ? 0 : bts.getInt("configVersion");
    }

    @Test
    public void setTiltChangesTheStoredTiltsAndDownloadsTheDeltaScf() throws InterruptedException {
        int version = configVersion();
        // Ids and tilts pair by position, and the BTS stores tilts as decimals, so 6 reads back as
        // 6.0; the feedback shows 2/2 applied, and the version rises by one from the delta SCF
        // download.
        assertEquals(0, run("settilt", "-primaryIds", "1,2", "-tiltValues", "3.5,6"));
        assertEquals("3.5", bts.get("site.1.tilt"));
        assertEquals("6.0", bts.get("site.2.tilt"));
        assertTrue(feedback, feedback.contains(ToolImpl.SEPARATOR + "2/2" + ToolImpl.SEPARATOR));
        assertEquals(version + 1, configVersion());
        // a site given by the name of its antenna
        assertEquals(0, run("settilt", "-secondaryIds", "ANT-3", "-tiltValues", "1.5"));
        assertEquals("1.5", bts.get("site.3.tilt"));
    }

    @Test
    public void setTiltRangeChangesTheStoredRanges() throws InterruptedException {
        // Minimum and maximum pair with the aliases by position: site 1 gets 1 to 8 and site 2
        // gets -1 to 9.5.
        assertEquals(0, run("settiltrange", "-aliases", "1,2", "-min", "1,-1", "-max", "8,9.5"));
        assertEquals("1.0", bts.get("site.1.minTilt"));
        assertEquals("8.0", bts.get("site.1.maxTilt"));
        assertEquals("-1.0", bts.get("site.2.minTilt"));
        assertEquals("9.5", bts.get("site.2.maxTilt"));
        assertTrue(feedback, feedback.contains(ToolImpl.SEPARATOR + "2/2" + ToolImpl.SEPARATOR));
    }

    @Test
    public void errorPaths() throws InterruptedException {
        // the BTS refuses a tilt outside the antenna's range (-2..2): applied 1 of 2
        assertEquals(94, run("settilt", "-primaryIds", "1,3", "-tiltValues", "3,5"));
        // Site 1 takes 3 but site 3 refuses 5, so its tilt stays at -1.0, the feedback shows 1/2,
        // and the code is 94.
        assertEquals("-1.0", bts.get("site.3.tilt"));
        assertTrue(feedback, feedback.contains(ToolImpl.SEPARATOR + "1/2" + ToolImpl.SEPARATOR));
        // and a minimum above the maximum
        assertEquals(94, run("settiltrange", "-aliases", "1", "-min", "5", "-max", "2"));
        // The refused range leaves the maximum of site 1 at its earlier value.
        assertEquals("10.0", bts.get("site.1.maxTilt"));
        // a site the BTS does not have
        assertEquals(95, run("settilt", "-primaryIds", "9", "-tiltValues", "3"));
        assertEquals(95, run("settiltrange", "-antennaInstances", "ANT-9", "-min", "0", "-max", "1"));
        // bad values: the site id must be an integer, the tilt a number; lists of other lengths; none given
        assertEquals(3, run("settilt", "-primaryIds", "x", "-tiltValues", "3"));
        assertEquals(3, run("settilt", "-primaryIds", "1,2", "-tiltValues", "3"));
        assertEquals(3, run("settiltrange", "-aliases", "1", "-min", "1"));
        assertEquals(3, run("settiltrange"));
        // nothing answers at the address
        ToolImpl impl = CoreAssetToolApplication.findTool("settilt");
        // An address where nothing answers gives 4.
        assertEquals(4, impl.run(Collections.singletonList(new ToolContext("127.0.0.9", null, null)),
                new ToolArguments(new String[] { "-primaryIds", "1", "-tiltValues", "3" })));
    }

    @Test
    public void noDeltaScfWhereTheReleaseDoesNotTakeIt() throws InterruptedException {
        String release = bts.get("release");
        // This release does not take the delta SCF: the tilt still changes, but the version stays
        // where it was.
        bts.set("release", "LEGACY_RELEASE_2");
        try {
            int version = configVersion();
            assertEquals(0, run("settilt", "-primaryIds", "2", "-tiltValues", "2"));
            assertEquals("2.0", bts.get("site.2.tilt"));
            assertEquals(version, configVersion());
        } finally {
            bts.set("release", release);
        }
    }
}
