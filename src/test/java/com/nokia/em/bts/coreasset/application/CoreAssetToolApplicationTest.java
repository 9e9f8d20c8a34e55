/*
 * Runs the program's jobs through CoreAssetToolApplication.run against the shared simulated BTS.
 * Each test captures what the program prints and checks the exit code, the printed result lines
 * and the reset counters the simulator keeps. Tests that change simulator values put them back,
 * because later tests use the same instance.
 */
package com.nokia.em.bts.coreasset.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.tools.OperationResult;
import com.nokia.em.bts.coreasset.application.tools.ResetSingle;
import com.nokia.em.bts.coreasset.application.tools.SfpMonitorTest;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;

/** The jobs of the program, run from its command line against the simulated BTS. */
public class CoreAssetToolApplicationTest {
    /**
     * One simulator serves every test instance, so counters and values carry over from one test to
     * the next. For that reason the tests compare counts before and after a run, not absolute
     * numbers.
     */
    private final SimulatedBts bts = SimulatedBts.getInstance();
    private final String address = bts.get("address");
    private String output;

    /**
     * Swaps System.out for a buffer so the result lines the program prints can be checked. The
     * finally block puts the console back and keeps the text even when run throws.
     */
    private int run(String... args) {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            return CoreAssetToolApplication.run(args);
        } finally {
            System.setOut(console);
            output = buffer.toString();
        }
    }

    /**
     * A counter the simulator has never set counts as 0, so the first reset of a kind yields 0 + 1
     * = 1.
     */
    private int resets(String kind) {
        return bts.get("resets." + kind) == null ? 0 : bts.getInt("resets." + kind);
    }

    @Test
    public void plainResetRestartsTheBts() {
        int before = resets("soft.reset");
        assertEquals(0, run("reset", "-bts", address, "-user", "u", "-password", "p"));
        assertEquals(before + 1, resets("soft.reset"));
        assertTrue(output, output.contains(address + " (connected): ok, Simulated BTS 1"));
    }

    @Test
    public void eachResetPathIsChosenByItsOption() {
        // activation and deactivation checked only: no reset
        String all = bts.get("resets");
        // Comparing the whole resets value before and after shows that connecting alone triggers
        // no reset of any kind.
        assertEquals(0, run("reset", "-connectToBTS", "-bts", address));
        assertEquals(all, bts.get("resets"));
        int connectivity = resets("soft.connectivity.reset");
        assertEquals(0, run("reset", "-runScenario", "-requireOperationalBts", "-restoreOnFailure", "-bts", address));
        assertEquals(connectivity + 1, resets("soft.connectivity.reset"));
        int hard = resets("hard.reset");
        // Both options lead to a hard reset, so the hard counter rises by two over these two runs.
        assertEquals(0, run("reset", "-kind", "hard", "-bts", address));
        assertEquals(0, run("reset", "-hardReset", "-bts", address));
        assertEquals(hard + 2, resets("hard.reset"));
    }

    @Test
    public void aResetThatIsNotConfirmedFails() throws InterruptedException {
        // a working BTS is required, the BTS is not working (hardware state 30): no reset
        int connectivity = resets("soft.connectivity.reset");
        // Keeps the current values so they can be put back for the other tests.
        String state = bts.get("hwState"), restart = bts.get("restartTime");
        bts.set("hwState", "30");
        try {
            // The finally block restores hwState even when this assertion fails, so a failure here
            // does not leave the simulator broken for other tests.
            assertEquals(69, run("reset", "-runScenario", "-requireOperationalBts", "-bts", address));
        } finally {
            bts.set("hwState", state);
        }
        assertEquals(connectivity, resets("soft.connectivity.reset"));
        // the wait for the restarting BTS is interrupted
        bts.set("restartTime", "2000");
        BtsHandle handle = new BtsHandle(address);
        handle.open(null, null, new HashMap<>());
        // A one-element array lets the lambda hand its result back to the test thread; join
        // ensures the write is seen.
        OperationResult[] result = { null };
        Thread reset = new Thread(() -> result[0] = new ResetSingle().execute(handle,
                new ToolContext(address, null, null), new ToolArguments(new String[0])));
        reset.start();
        Thread.sleep(500);
        reset.interrupt();
        reset.join();
        SfpMonitorTest.drained();
        bts.set("restartTime", restart);
        assertFalse(result[0].isOk());
    }

    @Test
    public void resetOfABtsNothingAnswersAtIsNotConnected() {
        // The label comes from BtsHandle.getDetails, which adds " (unavailable)" once a connect
        // attempt has ended in ConnectException.
        assertEquals(4, run("reset", "-bts", "127.0.0.9"));
        assertTrue(output, output.contains("127.0.0.9 (unavailable): failed, code 4"));
    }

    @Test
    public void fetchTechLogSavesTheLogAndSaysWhere() throws Exception {
        File dir = Files.createTempDirectory("techlog").toFile();
        assertEquals(0, run("fetchtechlog", "-bts", address, "-output", dir.getPath()));
        // The directory is new and empty, so exactly one file means the tool wrote exactly one
        // log.
        File[] logs = dir.listFiles();
        assertEquals(1, logs.length);
        assertTrue(output, output.contains("tech log saved to " + logs[0].getAbsolutePath()));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("objectId=4097"));
        logs[0].delete();
        dir.delete();
    }

    @Test
    public void severalBtsGiveOneResultEachAndTheMergedExitCode() {
        // One run succeeds (0) and one fails (4), and the merged exit code is 4.
        assertEquals(4, run("reset", "-bts", address, "127.0.0.9"));
        assertTrue(output, output.contains(address + " (connected): ok"));
        assertTrue(output, output.contains("127.0.0.9 (unavailable): failed, code 4"));
    }

    @Test
    public void aResultReturnedBeforeAHandleExistedIsLabelledWithTheAddress() {
        // This label is the bare address followed by ": ", with no connection state, unlike the
        // labels built by getDetails.
        assertEquals(64, run("changeradparams", "-single", "-mode3", "-addressEntries", "5:a", "-bts", address));
        assertTrue(output, output.contains(address + ": failed, code 64"));
    }

    @Test
    public void unknownToolIsReportedWithTheRegisteredNames() {
        // Exit code 2 for an unknown tool; the printed text includes the tool names that are
        // registered.
        assertEquals(2, run("frobnicate", "-bts", address));
        assertTrue(output, output.contains("frobnicate") && output.contains("reset") && output.contains("fetchtechlog"));
    }
}
