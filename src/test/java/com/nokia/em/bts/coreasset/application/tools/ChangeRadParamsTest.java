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
        assertEquals(0, run("-addressEntries", "5:1:a,7:a,4:3:b", "-mode4"));
        assertEquals("1", bts.get("rad.a.5"));
        assertEquals("0", bts.get("rad.a.7"));
        assertEquals("3", bts.get("rad.b.4"));
        assertEquals("4", bts.get("rad.b.mode"));
        assertEquals(0, run("-addressEntries", "5:2:a"));
        assertEquals("2", bts.get("rad.a.mode"));
        // single mode without entries switches every unit to mode 1
        assertEquals(0, run("-single"));
        assertEquals("1 1", bts.get("rad.a.mode") + " " + bts.get("rad.b.mode"));
        // a unit the BTS does not have
        assertEquals(8, run("-addressEntries", "5:1:z"));
    }

    @Test
    public void badOrMissingEntries() throws InterruptedException {
        assertEquals(64, run("-addressEntries", "5"));
        assertEquals(64, run("-addressEntries", "x:a"));
        assertEquals(64, run("-addressEntries", "x:1:a"));
        assertEquals(64, run("-single", "-mode3", "-addressEntries", "5:a"));
        assertEquals(3, run("-addressEntries", ","));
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
