package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

/** sfpmonitor on the simulated BTS, run as the program runs it. */
public class SfpMonitorTest {
    static final SimulatedBts bts = SimulatedBts.getInstance();

    static int run(ToolImpl tool, String... args) throws InterruptedException {
        return tool.run(Collections.singletonList(new ToolContext(bts.get("address"), null, null)), new ToolArguments(args));
    }

    @Test
    public void monitoringWritesTheReportIntoTheOutputDirectory() throws Exception {
        File dir = Files.createTempDirectory("sfp").toFile();
        assertEquals(0, run(CoreAssetToolApplication.findTool("sfpmonitor"), "-output", dir.getPath() + File.separator));
        // the blanked separators put the BTS id right after the directory
        File report = new File(dir, bts.get("address"));
        assertTrue(new String(Files.readAllBytes(report.toPath())).startsWith("SFP report of Simulated BTS 1"));
        report.delete();
        dir.delete();
    }

    @Test
    public void monitoringThatTheBtsAbortsEndsWith140() throws Exception {
        String sfps = bts.get("sfps");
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
