/*
 * Runs sfpmonitor against the shared simulated BTS and reads the report file it writes into a
 * temporary output directory. It also holds helpers the other tool tests use: run for one context
 * at the BTS address, busy to queue a sleep on the BTS, and drained to wait until the BTS has
 * worked through its queue. Tests that change BTS keys set them back in finally blocks.
 */
package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/** sfpmonitor on the simulated BTS, run as the program runs it. */
public class SfpMonitorTest {
    static final SimulatedBts bts = SimulatedBts.getInstance();

    /**
     * One context at the simulated BTS's address; the other tests call this with their own tool.
     */
    static int run(ToolImpl tool, String... args) throws InterruptedException {
        return tool.run(Collections.singletonList(new ToolContext(bts.get("address"), null, null)), new ToolArguments(args));
    }

    /** Keeps the simulated BTS busy that long before it answers again. */
    static void busy(long millis) {
        // The sleep runs as a queued task, so later requests to the BTS wait behind it; an
        // interrupt only ends it early.
        bts.later(() -> {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
            }
        });
    }

    /** Waits until the simulated BTS has done all it was asked. */
    public static void drained() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only when the BTS reaches this task, which comes after every task
        // queued before it.
        bts.later(done::countDown);
        done.await();
    }

    @Test
    public void monitoringWritesTheReportOfBothModulesIntoTheOutputDirectory() throws Exception {
        File dir = Files.createTempDirectory("sfp").toFile();
        // The directory is given with a trailing separator here and without one in the XML run
        // below.
        assertEquals(0, run(CoreAssetToolApplication.findTool("sfpmonitor"), "-output", dir.getPath() + File.separator));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The file name is the BTS address, then eight digits, then six digits, with .txt as the
        // extension.
        assertTrue(files[0].getName().matches("127\\.0\\.0\\.1-\\d{8}-\\d{6}\\.txt"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("SFP report of Simulated BTS 1"));
        // the cable joins both modules into one link
        assertTrue(text, text.matches("(?s).*Link MRBTS-4097/CABLE-1\\s+LINK_TYPE: fiber\\s+Module MRBTS-4097/SFP-1.*"
                + "Module temperature: 38\\.5 \u00b0C, \\d{4}-.*Module MRBTS-4097/SFP-2.*"
                + "Transceiver rx optical power: -12\\.7 dBm, \\d{4}-.*1 link\\(s\\) reported.*"));
        files[0].delete();
        // without cables each module is a link of its own
        bts.set("cables", "");
        try {
            assertEquals(0, run(CoreAssetToolApplication.findTool("sfpmonitor"), "-output", dir.getPath() + File.separator));
        } finally {
            bts.set("cables", "1");
        }
        files = dir.listFiles();
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("2 link(s) reported"));
        files[0].delete();

        // -report switches the output to XML, where the cable delay appears as an element.
        assertEquals(0, run(CoreAssetToolApplication.findTool("sfpmonitor"), "-output", dir.getPath(), "-report"));
        files = dir.listFiles();
        assertTrue(files[0].getName().endsWith(".xml"));
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("<LINK_CABLE_DELAY>12</LINK_CABLE_DELAY>"));
        files[0].delete();
        dir.delete();
    }

    @Test
    public void twoBtsOneUnreachableGiveOneReportAnd4() throws Exception {
        File dir = Files.createTempDirectory("sfp").toFile();
        ToolImpl tool = CoreAssetToolApplication.findTool("sfpmonitor");
        // The second context has nothing answering: the reachable BTS still gets its report, and
        // the run ends with 4.
        assertEquals(4, tool.run(Arrays.asList(new ToolContext(bts.get("address"), null, null),
                new ToolContext("127.0.0.9", null, null)), new ToolArguments(new String[] { "-output", dir.getPath() })));
        assertEquals(1, dir.listFiles().length);
        dir.listFiles()[0].delete();
        dir.delete();
    }

    @Test
    public void monitoringThatTheBtsAbortsEndsWith140() throws Exception {
        String sfps = bts.get("sfps");
        // With no SFPs the monitoring is aborted, the run ends with 140, and the tool counts one
        // failure.
        bts.set("sfps", "");
        try {
            ToolImpl tool = CoreAssetToolApplication.findTool("sfpmonitor");
            assertEquals(140, run(tool));
            assertEquals(1, tool.failureCount);
        } finally {
            bts.set("sfps", sfps);
        }
    }
}
