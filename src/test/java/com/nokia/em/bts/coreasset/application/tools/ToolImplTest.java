/*
 * Drives ToolImpl end to end with a scripted tool whose BTS id decides each outcome, then checks
 * the exit code, the success, failure and cancel counts, the feedback text and the retries. Each
 * test builds a tool through tool(), whose createTool hands out a fresh ScriptedTool, and calls
 * run(), which makes one ToolContext per id, zeroes the shared counter and passes a -runs option.
 * The last two tests call ToolBase helpers directly: the not-connected codes of a handle, and
 * reading the configuration of the simulated BTS before and after its connection drops.
 */
package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** How ToolImpl and ToolRunThread sort results and merge exit codes, and what ToolBase gives every tool. */
public class ToolImplTest {
    /**
     * Counts execute calls across every ScriptedTool instance, since createTool makes a new one
     * each time; run() zeroes it, so after a run it holds that run's attempts, and being atomic no
     * increment is lost whichever thread execute runs on.
     */
    static final AtomicInteger runs = new AtomicInteger();

    /** A tool whose BTS id says what its result is: ok, a code, or "boom" for an exception. */
    static class ScriptedTool extends ToolBase {
        @Override
        public OperationResult execute(BtsHandle handle, ToolContext context, ToolArguments args) {
            runs.incrementAndGet();
            // The exception escapes execute instead of becoming a result, so the tests see how
            // ToolImpl retries it and which exit code it ends with.
            if (targetName.equals("boom")) {
                throw new IllegalStateException("boom");
            }
            OperationResult result = new OperationResult();
            // Any id other than "ok" and "boom" must parse as an integer: "69" gives a failed
            // result with code 69, while "150" is the only id that gives success together with an
            // error code.
            if (!targetName.equals("ok")) {
                result.setSuccess(targetName.equals("150"));
                result.setErrorCode(Integer.parseInt(targetName));
            }
            return result;
        }
    }

    /**
     * multipleRuns feeds supportsMultipleRuns, which decides whether the -runs count is honoured
     * when execute keeps throwing.
     */
    private static ToolImpl tool(boolean multipleRuns) {
        return new SimpleResultToolImpl("scripted") {
            public String getTitle() {
                return "";
            }

            public String getDescription() {
                return "";
            }

            protected ToolBase createTool() {
                return new ScriptedTool();
            }

            protected boolean supportsMultipleRuns() {
                return multipleRuns;
            }
        };
    }

    private static int run(ToolImpl tool, String runs, String... btsIds) throws InterruptedException {
        List<ToolContext> contexts = new ArrayList<>();
        for (String id : btsIds) {
            // Only the BTS id is set; the other two context arguments stay null because
            // ScriptedTool never reads them.
            contexts.add(new ToolContext(id, null, null));
        }
        // The counter is zeroed here, not in each test, so runs.get() after this call counts only
        // the attempts of this run.
        ToolImplTest.runs.set(0);
        return tool.run(contexts, new ToolArguments(new String[] { "-runs", runs }));
    }

    @Test
    public void resultsAreSortedAndTheFirstErrorIsTheExitCode() throws InterruptedException {
        ToolImpl tool = tool(true);
        // Two "ok" results and one 69 give two successes and one failure, and the only error code,
        // 69, becomes the exit code.
        assertEquals(69, run(tool, "1", "ok", "69", "ok"));
        assertEquals(2, tool.successCount);
        assertEquals(1, tool.failureCount);
        // The feedback holds one part per result, so splitting on SEPARATOR gives the three BTS
        // results.
        assertEquals(3, tool.formatFeedback().split(ToolImpl.SEPARATOR).length);
        // Merging in a further code 8 still yields 69, the tool's own first error.
        assertEquals(69, ToolImpl.mergedExitCode(tool, 8));

        tool = tool(true);
        // A successful result that still carries code 150 counts as cancelled, not failed, and its
        // code is still returned.
        assertEquals(150, run(tool, "1", "150"));
        assertEquals(1, tool.cancelCount);
        assertEquals(0, tool.failureCount);
    }

    @Test
    public void anExceptionIsRunAgainUntilTheFinalStageAndEndsWithCode7() throws InterruptedException {
        // With multiple runs allowed and -runs 3, the throwing tool is executed three times before
        // the final stage reports code 7.
        assertEquals(7, run(tool(true), "3", "boom"));
        assertEquals(3, runs.get());
        // Without multiple-run support the same exception ends the run after a single attempt,
        // with the same code 7.
        assertEquals(7, run(tool(false), "3", "boom"));
        assertEquals(1, runs.get());
    }

    /**
     * The timeout makes a run that hangs after a failed createTool fail the test instead of
     * blocking the build.
     */
    @Test(timeout = 10000)
    public void aToolThatCannotBeCreatedEndsWithCode7AndAResultKeepsItsName() throws InterruptedException {
        ToolImpl tool = new SimpleResultToolImpl("failing") {
            public String getTitle() {
                return "";
            }

            public String getDescription() {
                return "";
            }

            protected ToolBase createTool() {
                throw new IllegalStateException("no tool");
            }
        };
        assertEquals(7, run(tool, "1", "ok"));
        assertEquals("BTS test", new TestModelResult("BTS test").getName());
    }

    @Test
    public void notConnectedCodesFollowTheHandleState() {
        ScriptedTool tool = new ScriptedTool();
        OperationResult result = new OperationResult();
        // A handle made without an address gives code 6, one with an address but never opened
        // gives 5, and a handle returned by openHandle that could not connect gives 4.
        tool.reportNotConnected(result, new BtsHandle());
        assertEquals(6, result.getErrorCode());
        tool.reportNotConnected(result, new BtsHandle("127.0.0.9"));
        assertEquals(5, result.getErrorCode());
        BtsHandle unavailable = tool.openHandle("127.0.0.9", null, null, Collections.emptyMap());
        tool.reportNotConnected(result, unavailable);
        assertEquals(4, result.getErrorCode());
        // Reporting also marks the result as failed, and the handle opened to an address where
        // nothing answers stays disconnected.
        assertTrue(!result.isSuccess() && !unavailable.isConnected());
    }

    @Test
    public void configIsLoadedFromTheBtsAndNullWhenTheConnectionIsGone() {
        ScriptedTool tool = new ScriptedTool();
        // The simulated BTS supplies its own address, so openHandle connects to it without a real
        // network element.
        BtsHandle handle = tool.openHandle(SimulatedBts.getInstance().get("address"), null, null, Collections.emptyMap());
        BtsConfig config = tool.readConfig(handle);
        // Expected values of the simulated BTS: object id 4097, three sites, and a first site
        // whose tilt value is "2.0".
        assertEquals(4097, config.getObjectId());
        assertEquals(3, config.getSites().size());
        assertEquals("2.0", config.getSites().get(0).getValue("tilt"));
        assertTrue(tool.getConfigDescription(config).startsWith("Simulated BTS 1"));
        // A null configuration is described as an empty string rather than raising an error.
        assertEquals("", tool.getConfigDescription(null));

        {
            // After the disconnect the read reports failure, so readConfig must return null well
            // before ToolBase.DEFAULT_TIMEOUT instead of waiting for a reply that cannot arrive.
            handle.getConnection().disconnect();
            long start = System.currentTimeMillis();
            assertNull(tool.readConfig(handle));
            assertTrue(System.currentTimeMillis() - start < ToolBase.DEFAULT_TIMEOUT);
        }
        // The handle is closed even though its connection has already been dropped.
        tool.closeHandle(handle, true);
    }
}
