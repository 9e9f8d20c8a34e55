/*
 * Checks that AppLog calls reach the console through the LogHandler registered with
 * PoseidonRuntime, and that the debug flag of that handler alone decides whether debug and trace
 * lines appear. System.out is swapped for a buffer during each call and restored after every test.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.PoseidonRuntime;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class AppLogTest {

    /**
     * The real console is kept so restore() can put it back and later tests print normally.
     */
    private final PrintStream console = System.out;

    @After
    public void restore() {
        System.setOut(console);
    }

    private String log(boolean debug) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // A handler is registered on each call, so every test sets its own debug flag before
        // logging.
        PoseidonRuntime.getInstance().registerService(new LogHandler(null, debug));
        AppLog.info("info");
        // Only the message is expected in the output; the exception's text never shows up in the
        // captured lines.
        AppLog.info("info2", new Exception("x"));
        AppLog.error("error");
        AppLog.error("error2", new Exception("x"));
        AppLog.warn("warn");
        AppLog.debug("debug");
        AppLog.traceDebug("trace");
        // Removing carriage returns lets the expected text use plain newlines on any platform.
        return out.toString().replace("\r", "");
    }

    @Test
    public void reachesConsoleThroughLogHandler() {
        assertEquals("info\ninfo2\nerror\nerror2\nwarn\n", log(false));
    }

    @Test
    public void debugAndTraceOnlyWhenDebugIsOn() {
        assertEquals("info\ninfo2\nerror\nerror2\nwarn\ndebug\ntrace\n", log(true));
    }
}
