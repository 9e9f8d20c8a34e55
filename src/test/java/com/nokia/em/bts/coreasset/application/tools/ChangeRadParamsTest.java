package com.nokia.em.bts.coreasset.application.tools;

import static com.nokia.em.bts.coreasset.application.tools.SfpMonitorTest.bts;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;

import org.junit.Test;

/** changeradparams on the simulated BTS, run as the program runs it, its entry parsing and result codes. */
public class ChangeRadParamsTest {

    private static int run(String... args) throws InterruptedException {
        return SfpMonitorTest.run(CoreAssetToolApplication.findTool("changeradparams"), args);
    }

    @Test
    public void entriesChangeTheParametersOfTheirAddress() throws InterruptedException {
        assertEquals(0, run("5a"));
        assertEquals("0", bts.get("rad.a.5"));
        assertEquals(0, run("12b"));
        assertEquals("2", bts.get("rad.b.1"));
        assertEquals("4", bts.get("rad.b.mode"));
        assertEquals(8, run("5z"));
    }

    @Test
    public void badOrMissingEntries() throws InterruptedException {
        assertEquals(64, run("5"));
        assertEquals(64, run("xa"));
        assertEquals(64, run("x1a"));
        assertEquals(3, run(""));
        assertEquals(3, run());
    }

    @Test
    public void statusesGiveTheirResultCodes() {
        int[][] codes = { { 36, 0 }, { 68, 8 }, { 28, 65 }, { 86, 65 }, { 1, 65 } };
        for (int[] code : codes) {
            RADParamResults results = new RADParamResults();
            new ChangeRADParamsSingle$1(new ChangeRADParamsSingle(), "a", results).onResult(code[0]);
            assertEquals(code[1], results.getResultCode());
        }
    }
}
