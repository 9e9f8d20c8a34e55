/*
 * Runs the faultdiagnosis tool against the shared simulated BTS, both through findTool as the
 * program does and directly on FaultDiagnosisSingle. runWith changes one BTS key for a single run
 * and puts it back even when the run throws, so the other tests see the BTS unchanged. The checks
 * cover the codes for a good run, a hardware state, a missing capability or board type, and bad
 * pages or technology, as well as the connection the tool opens itself and a run interrupted while
 * the BTS is busy.
 */
package com.nokia.em.bts.coreasset.application.tools;

import static com.nokia.em.bts.coreasset.application.tools.SfpMonitorTest.bts;
import static com.nokia.em.bts.coreasset.application.tools.SfpMonitorTest.busy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.poseidon.util.ToolArguments;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;

/** faultdiagnosis on the simulated BTS, run as the program runs it, and the checks before its scenario. */
public class FaultDiagnosisTest {

    private static int run(String... args) throws InterruptedException {
        return SfpMonitorTest.run(CoreAssetToolApplication.findTool("faultdiagnosis"), args);
    }

    /**
     * Returns the code of a run with the key set to value; the finally block writes back the old
     * value exactly as it was read.
     */
    private static int runWith(String key, String value, String... args) throws InterruptedException {
        String old = bts.get(key);
        bts.set(key, value);
        try {
            return run(args);
        } finally {
            bts.set(key, old);
        }
    }

    @Test
    public void diagnosisRunsToTheStatusOfTheBts() throws InterruptedException {
        assertEquals(0, run());
        // With hwState 30 the run ends with 233 instead of 0.
        assertEquals(233, runWith("hwState", "30"));
    }

    @Test
    public void theRunClosesItsOwnConnectionAndEndsWhenInterrupted() throws Exception {
        String address = bts.get("address");
        FaultDiagnosisSingle tool = new FaultDiagnosisSingle();
        tool.setBtsId(address);
        // With a null handle the tool connects by itself to the context's address; reflection then
        // reads its private context field to check that this connection was closed after the run.
        assertEquals(0, tool.execute(null, new ToolContext(address, null, null), new ToolArguments(new String[0])).getErrorCode());
        Field context = FaultDiagnosisSingle.class.getDeclaredField("context");
        context.setAccessible(true);
        assertFalse(((BtsHandle) context.get(tool)).isConnected());
        // the BTS is busy, its status does not come before the run is interrupted
        BtsHandle handle = new BtsHandle(address);
        handle.open(null, null, new HashMap<>());
        handle.setConfiguration(bts.getConfiguration());
        busy(2500);
        // An array holds the result so the lambda can write it from the other thread.
        OperationResult[] result = { null };
        Thread run = new Thread(() -> result[0] = new FaultDiagnosisSingle().execute(handle,
                new ToolContext(address, null, null), new ToolArguments(new String[0])));
        run.start();
        // The sleep gives the run time to start and wait on the busy BTS before it is interrupted.
        Thread.sleep(300);
        run.interrupt();
        // Waits at most one second, so a run that ignores the interrupt fails the test instead of
        // hanging it.
        run.join(1000);
        // Computed before drained(), and result[0] is read only when the thread has ended, because
        // otherwise it may still be null.
        boolean ended = !run.isAlive(), ok = ended && result[0].isOk();
        // Waits out the busy task so the later tests find the BTS answering.
        SfpMonitorTest.drained();
        assertTrue(ended);
        assertFalse(ok);
    }

    @Test
    public void aBtsWithoutTheCapabilityOrBoardTypeIsRefused() throws InterruptedException {
        // An empty capabilities value gives 170, and board type 12 gives 230.
        assertEquals(170, runWith("capabilities", ""));
        assertEquals(230, runWith("boardType", "12"));
    }

    @Test
    public void pagesAndTechnologyAreGivenApart() throws InterruptedException {
        // WCDMA is stored as 2 and lte as 3, so the technology name is matched without regard to
        // case.
        assertEquals(0, run("-pages", "3,7", "-technology", "WCDMA"));
        assertEquals("2", bts.get("faultDiagnosis.technology"));
        // the pages fill the slots 1..5 in order, the slots left over get the highest unsigned int
        long none = 4294967295L;
        assertEquals("{1=3, 2=7, 3=" + none + ", 4=" + none + ", 5=" + none + "}", bts.get("faultDiagnosis.pages"));
        assertEquals(0, run("-pages", "7", "-technology", "lte"));
        assertEquals("3", bts.get("faultDiagnosis.technology"));
        // Six pages, which is more than the five slots, are refused with 231, as are a non-number
        // and 10000; gsm as the technology gives 232.
        assertEquals(231, run("-pages", "1,2,3,4,5,6"));
        assertEquals(231, run("-pages", "x"));
        assertEquals(231, run("-pages", "10000"));
        assertEquals(232, run("-pages", "1", "-technology", "gsm"));
    }
}
