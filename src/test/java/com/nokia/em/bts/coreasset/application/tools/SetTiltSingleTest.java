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

/**
 * settilt and settiltrange on the simulated BTS. Every option key is blank, so the one value given is
 * the site id, the tilt, and the minimum and maximum of the range at once.
 */
public class SetTiltSingleTest {
    static final SimulatedBts bts = SimulatedBts.getInstance();
    static String feedback;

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
                saved.put("site." + site + "." + key, bts.get("site." + site + "." + key));
            }
        }
    }

    @After
    public void restoreTilts() {
        saved.forEach(bts::set);
    }

    private static int configVersion() {
        return bts.get("configVersion") == null ? 0 : bts.getInt("configVersion");
    }

    @Test
    public void setTiltChangesTheStoredTiltAndDownloadsTheDeltaScf() throws InterruptedException {
        bts.set("site.1.tilt", "2.0");
        int version = configVersion();
        assertEquals(0, run("settilt", "1"));
        assertEquals("1.0", bts.get("site.1.tilt"));
        // applied 1 of 1
        assertTrue(feedback, feedback.contains(ToolImpl.SEPARATOR + "11" + ToolImpl.SEPARATOR));
        assertEquals(version + 1, configVersion());
    }

    @Test
    public void setTiltRangeChangesTheStoredRange() throws InterruptedException {
        assertEquals(0, run("settiltrange", "2"));
        assertEquals("2.0", bts.get("site.2.minTilt"));
        assertEquals("2.0", bts.get("site.2.maxTilt"));
        assertTrue(feedback, feedback.contains(ToolImpl.SEPARATOR + "11" + ToolImpl.SEPARATOR));
    }

    @Test
    public void errorPaths() throws InterruptedException {
        // the BTS refuses a tilt outside the antenna's range: applied 0 of 1
        bts.set("site.3.maxTilt", "2.0");
        bts.set("site.3.tilt", "-1.0");
        assertEquals(94, run("settilt", "3"));
        assertEquals("-1.0", bts.get("site.3.tilt"));
        assertTrue(feedback, feedback.contains(ToolImpl.SEPARATOR + "01" + ToolImpl.SEPARATOR));
        // a site the BTS does not have
        assertEquals(95, run("settilt", "9"));
        assertEquals(95, run("settiltrange", "-1"));
        // bad values: the site id must be an integer, the tilt a number; none given
        assertEquals(3, run("settilt", "x"));
        assertEquals(3, run("settiltrange", "1.5"));
        assertEquals(3, run("settiltrange"));
        // nothing answers at the address
        ToolImpl impl = CoreAssetToolApplication.findTool("settilt");
        assertEquals(4, impl.run(Collections.singletonList(new ToolContext("127.0.0.9", null, null)),
                new ToolArguments(new String[] { "1" })));
    }

    @Test
    public void noDeltaScfWhereTheReleaseDoesNotTakeIt() throws InterruptedException {
        String release = bts.get("release");
        bts.set("release", "LEGACY_RELEASE_2");
        try {
            int version = configVersion();
            assertEquals(0, run("settilt", "2"));
            assertEquals("2.0", bts.get("site.2.tilt"));
            assertEquals(version, configVersion());
        } finally {
            bts.set("release", release);
        }
    }
}
