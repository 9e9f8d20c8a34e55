package com.nokia.em.bts.coreasset.application.util;

import java.io.PrintStream;

/**
 * The console sink of {@link AppLog}: registered in the PoseidonRuntime, it prints each message on
 * its own line. Debug and trace messages are printed only when debug output is on.
 */
public class LogHandler {

    private final PrintStream out;
    private final boolean debug;

    /**
     * @param out the stream to print to; null prints to the console (System.out)
     * @param debug whether debug and trace messages are printed
     */
    public LogHandler(PrintStream out, boolean debug) {
        this.out = out;
        this.debug = debug;
    }

    public void error(String msg) {
        print(msg);
    }

    public void warn(String msg) {
        print(msg);
    }

    public void info(String msg) {
        print(msg);
    }

    public void debug(String msg) {
        if (debug) {
            print(msg);
        }
    }

    public void trace(String msg) {
        if (debug) {
            print(msg);
        }
    }

    /**
     * The stream is chosen on each call, and every level is printed the same way with no level
     * prefix.
     */
    private void print(String msg) {
        (out == null ? System.out : out).println(msg);
    }
}
