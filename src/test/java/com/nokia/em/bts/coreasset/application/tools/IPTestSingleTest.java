package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.rp.master.connection.SimulatedBts;

import org.junit.Test;

/** iptest on the simulated BTS: it tests the address the request gives against the addresses its data lists. */
public class IPTestSingleTest {
    /**
     * One shared instance, so a value a test changes stays changed for other tests unless
     * restored.
     */
    private final SimulatedBts bts = SimulatedBts.getInstance();

    private static int run(String... args) throws InterruptedException {
        // Runs the tool by name through SetTiltSingleTest's helper.
        return SetTiltSingleTest.run("iptest", args);
    }

    @Test
    public void theBtsAnswersTheTestOfTheAddress() throws InterruptedException {
        // -physLoc is optional; the next run leaves it out.
        assertEquals(0, run("-tsIp", "127.0.0.2", "-tsMask", "255.0.0.0", "-physLoc", "1"));
        assertEquals("127.0.0.2/255.0.0.0", bts.get("ipTest.last"));
        // accepted, but the address is not reachable
        assertEquals(90, run("-tsIp", "127.0.0.3", "-tsMask", "255.0.0.0"));
        // rejected, with the BTS's error text
        assertEquals(89, run("-tsIp", "127.0.0.1", "-tsMask", "255.0.0"));
        // The feedback text is the assertion message, so a failure shows what the BTS said.
        assertTrue(SetTiltSingleTest.feedback, SetTiltSingleTest.feedback.contains("invalid mask 255.0.0"));
    }

    @Test
    public void aRequestTheBtsCannotReadIsRefused() throws InterruptedException {
        // a BTS that tells an unknown release gives no descriptor: no request is built, the BTS refuses it
        String release = bts.get("release");
        // The release is restored in finally, since the simulated BTS is shared by all tests.
        bts.set("release", "RELEASE_99");
        try {
            assertEquals(8, run("-tsIp", "127.0.0.1", "-tsMask", "255.0.0.0"));
        } finally {
            bts.set("release", release);
        }
    }

    @Test
    public void badValues() throws InterruptedException {
        // the physical location must be an integer; the mask is required
        assertEquals(3, run("-tsIp", "127.0.0.1", "-tsMask", "255.0.0.0", "-physLoc", "x"));
        // A missing mask gives 3.
        assertEquals(3, run("-tsIp", "127.0.0.1"));
    }
}
