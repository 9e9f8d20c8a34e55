/*
 * Runs the changeradparams tool against the shared simulated BTS through the same findTool and run
 * path the program uses, then reads the keys the BTS stores to see what changed. Address entries
 * are comma-separated, each either address:value:unit or address:unit, and the mode options set
 * the mode of the units involved. Result codes are checked for good runs, an unknown unit, a
 * timeout, malformed entries, and the statuses a listener receives.
 */
package com.nokia.em.bts.coreasset.application.tools;

import static com.nokia.em.bts.coreasset.application.tools.SfpMonitorTest.bts;
import static com.nokia.em.bts.coreasset.application.tools.SfpMonitorTest.busy;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.HashMap;

import org.junit.Test;

/** changeradparams on the simulated BTS, run as the program runs it, its entry parsing and result codes. */
public class ChangeRadParamsTest {

    private static int run(String... args) throws InterruptedException {
        return SfpMonitorTest.run(CoreAssetToolApplication.findTool("changeradparams"), args);
    }

    @Test
    public void entriesChangeTheParametersOfTheirAddress() throws InterruptedException {
        // 5:1:a stores 1 at address 5 of unit a, 7:a with no value stores 0, and -mode4 sets the
        // mode of unit b to 4.
        assertEquals(0, run("-addressEntries", "5:1:a,7:a,4:3:b", "-mode4"));
        assertEquals("1", bts.get("rad.a.5"));
        assertEquals("0", bts.get("rad.a.7"));
        assertEquals("3", bts.get("rad.b.4"));
        assertEquals("4", bts.get("rad.b.mode"));
        // With no mode option the touched unit's mode becomes 2.
        assertEquals(0, run("-addressEntries", "5:2:a"));
        assertEquals("2", bts.get("rad.a.mode"));
        // single mode without entries switches every unit to mode 1
        assertEquals(0, run("-single"));
        assertEquals("1 1", bts.get("rad.a.mode") + " " + bts.get("rad.b.mode"));
        // a unit the BTS does not have
        assertEquals(8, run("-addressEntries", "5:1:z"));
    }

    @Test
    public void aUnitThatDoesNotAnswerInTimeFails() throws InterruptedException {
        // The tool is called directly so a timeout of 1 can be given; the handle is opened first
        // and given the simulated BTS's configuration.
        BtsHandle handle = new BtsHandle(bts.get("address"));
        handle.open(null, null, new HashMap<>());
        handle.setConfiguration(bts.getConfiguration());
        // the BTS is busy for longer than the change may take
        busy(1500);
        int code = new ChangeRADParamsSingle().execute(handle, new ToolContext(bts.get("address"), null, null),
                new ToolArguments(new String[] { "-addressEntries", "5:1:a", "-timeout", "1" })).getResultCode();
        // Waits until the BTS has worked through its queue, so the busy task cannot delay the next
        // test.
        SfpMonitorTest.drained();
        assertEquals(8, code);
    }

    @Test
    public void badOrMissingEntries() throws InterruptedException {
        // A lone number, a non-numeric address, or an entry without a value combined with -single
        // and -mode3 each give 64; an entry list holding no entries, or no arguments at all, gives
        // 3.
        assertEquals(64, run("-addressEntries", "5"));
        assertEquals(64, run("-addressEntries", "x:a"));
        assertEquals(64, run("-addressEntries", "x:1:a"));
        assertEquals(64, run("-single", "-mode3", "-addressEntries", "5:a"));
        assertEquals(3, run("-addressEntries", ","));
        assertEquals(3, run());
    }

    @Test
    public void statusesGiveTheirResultCodes() {
        // Each pair is a status passed to onResult and the result code expected: 36 gives 0, 68
        // gives 8, and the other statuses tried give 65.
        int[][] codes = { { 36, 0 }, { 68, 8 }, { 28, 65 }, { 86, 65 }, { 1, 65 } };
        for (int[] code : codes) {
            RADParamResults results = new RADParamResults();
            new ChangeRADParamsListener(new ChangeRADParamsSingle(), "a", results).onResult(code[0]);
            assertEquals(code[1], results.getResultCode());
        }
    }
}
