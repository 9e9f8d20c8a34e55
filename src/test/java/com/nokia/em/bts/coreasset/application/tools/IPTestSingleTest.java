package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.rp.master.connection.SimulatedBts;

import org.junit.Test;

/**
 * iptest on the simulated BTS. The one value given is the test address, the mask and the physical
 * location at once. The blank answer keys leave every answer of the BTS judged as a rejection.
 */
public class IPTestSingleTest {
    private final SimulatedBts bts = SimulatedBts.getInstance();

    @Test
    public void theBtsAnswersTheTestAndTheAnswerIsJudgedARejection() throws InterruptedException {
        assertEquals(89, SetTiltSingleTest.run("iptest", "5"));
    }

    @Test
    public void aRequestTheBtsCannotReadIsRefused() throws InterruptedException {
        // a BTS that tells an unknown release gives no descriptor: no request is built, the BTS refuses it
        String release = bts.get("release");
        bts.set("release", "RELEASE_99");
        try {
            assertEquals(8, SetTiltSingleTest.run("iptest", "5"));
        } finally {
            bts.set("release", release);
        }
    }

    @Test
    public void badValues() throws InterruptedException {
        // the physical location must be an integer; the mask is required
        assertEquals(3, SetTiltSingleTest.run("iptest", "10.0.0.1"));
        assertEquals(3, SetTiltSingleTest.run("iptest"));
    }
}
