package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.SwAbortClient;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

/** The SW update: its run from the tool registry, its transfer and activation, and its abort over port 13092. */
public class SWUpdateTest {
    private final SimulatedBts bts = SimulatedBts.getInstance();
    private final String address = bts.get("address");

    private int run(String... values) throws Exception {
        return CoreAssetToolApplication.findTool("swupdate")
                .run(Collections.singletonList(new ToolContext(address, null, null)), new ToolArguments(values));
    }

    private static File swFile() throws Exception {
        File sw = File.createTempFile("swpackage", ".bin");
        sw.deleteOnExit();
        Files.write(sw.toPath(), new byte[150000]);
        return sw;
    }

    /** The transfer listener of a run, set up as execute does before the transfer starts. */
    private static SWUpdateSingleClosure transfer(SWUpdateSingle single, SWUpdateResults results) throws Exception {
        SWUpdateSingleClosure transfer = new SWUpdateSingleClosure(single, new ToolArguments(), results);
        for (Object[] field : new Object[][] { { "currentResults", results }, { "transferListener", transfer } }) {
            Field f = SWUpdateSingle.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(single, field[1]);
        }
        return transfer;
    }

    @Test
    public void theBlankedArchiveNameEndsARunWithCode16AndNoFileHasCode3() throws Exception {
        assertEquals(16, run(swFile().getPath()));
        assertEquals(3, run());
    }

    @Test
    public void theBtsStoresTheSentFileAndActivatesIt() throws Exception {
        File sw = swFile();
        SWUpdateSingle single = new SWUpdateSingle();
        single.setBtsId(address);
        BtsHandle handle = single.openHandle(address, null, null, new HashMap<>());
        SWUpdateResults results = new SWUpdateResults(address);
        SWUpdateSingleClosure2 completion = new SWUpdateSingleClosure2(single);
        synchronized (completion) {
            new ConnectionScenarioRunner(handle.getConnection())
                    .createScenario(transfer(single, results), completion, sw, false).start();
            completion.wait(5000);
        }
        assertTrue(results.isTransferred() && single.transferDone && !single.timedOut);
        assertEquals(sw.getName(), bts.get("software.received"));

        single.activateSoftware(handle, results);
        assertEquals(0, results.getErrorCode());
        assertEquals(sw.getName(), bts.get("software"));
        handle.close();
    }

    @Test
    public void swAbortClientAbortsTheTransferWithCode150AndPrintsTheReply() throws Exception {
        SWUpdateSingle single = new SWUpdateSingle();
        single.setBtsId(address);
        SWUpdateResults results = new SWUpdateResults(address);
        transfer(single, results).transferStarted("sw.bin", 10);

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SwAbortClient.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        single.abortThread.join(5000);
        assertTrue(printed.toString(), printed.toString().contains("SW update of " + address + " aborted"));
        assertEquals(150, results.getErrorCode());
        assertTrue(results.isCancelled());
        assertFalse(results.isSuccess() || single.timedOut || single.abortThread.isAlive());
    }
}
