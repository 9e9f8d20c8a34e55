package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.poseidon.PoseidonRuntime;

import org.apache.log4j.Logger;

public final class AppLog {

    /**
     * When set, messages logged with an exception are also logged once more without it.
     */
    public static boolean verbose;

    private AppLog() {
    }

    /**
     * Logs an error message.
     * 
     * @param msg The Message.
     */
    public synchronized static void error(final String msg) {
        AppLog.error(msg, null);
    }

    /**
     * Logs an error message and logs the exception.
     * 
     * @param msg The Message.
     * @param ex The exception.
     */
    public synchronized static void error(final String msg, final Exception ex) {
        LogHandler handler = PoseidonRuntime.getInstance().getService(LogHandler.class);
        if (handler != null) {
            handler.error(msg);
        }
        if (ex != null) {
            Logger.getLogger(AppLog.class).error(msg, ex);
            if (AppLog.verbose) {
                Logger.getLogger(AppLog.class).error(msg);
            }
        } else {
            Logger.getLogger(AppLog.class).error(msg);
        }
    }

    /**
     * Logs a debug message.
     * 
     * @param msg The Message.
     */
    public synchronized static void debug(final String msg) {
        AppLog.debug(msg, null);
    }

    /**
     * 
     * Logs an debug message and logs the exception.
     *
     * @param msg
     * @param ex
     */
    public synchronized static void debug(final String msg, final Exception ex) {
        LogHandler handler = PoseidonRuntime.getInstance().getService(LogHandler.class);
        if (handler != null) {
            handler.debug(msg);
        }
        if (ex != null) {
            Logger.getLogger(AppLog.class).debug(msg, ex);
            if (AppLog.verbose) {
                Logger.getLogger(AppLog.class).debug(msg);
            }
        } else {
            Logger.getLogger(AppLog.class).debug(msg);
        }
    }

    /**
     * 
     * Logs a warning message.
     *
     * @param msg
     */
    public synchronized static void warn(final String msg) {
        AppLog.warn(msg, null);
    }

    /**
     * 
     * Logs an warning message and logs the exception.
     *
     * @param msg
     * @param ex
     */
    public synchronized static void warn(final String msg, final Exception ex) {
        LogHandler handler = PoseidonRuntime.getInstance().getService(LogHandler.class);
        if (handler != null) {
            handler.warn(msg);
        }

        if (ex != null) {
            Logger.getLogger(AppLog.class).warn(msg, ex);
            if (AppLog.verbose) {
                Logger.getLogger(AppLog.class).warn(msg);
            }
        } else {
            Logger.getLogger(AppLog.class).warn(msg);
        }
    }

    /**
     * Logs an info message.
     *
     * @param msg
     */
    public synchronized static void info(final String msg) {
        AppLog.info(msg, null);
    }

    /**
     * Logs an info message and logs the exception.
     *
     * @param msg
     * @param ex
     */
    public synchronized static void info(final String msg, final Exception ex) {
        LogHandler handler = PoseidonRuntime.getInstance().getService(LogHandler.class);
        if (handler != null) {
            handler.info(msg);
        }
        if (ex != null) {
            Logger.getLogger(AppLog.class).info(msg, ex);
            if (AppLog.verbose) {
                Logger.getLogger(AppLog.class).info(msg);
            }
        } else {
            Logger.getLogger(AppLog.class).info(msg);
        }
    }

    /**
     * 
     * @see #traceDebug(String, Exception)
     *
     * @param msg
     */
    public synchronized static void traceDebug(final String msg) {
        AppLog.traceDebug(msg, null);
    }

    /**
     * Logs a trace message at debug level.
     * 
     * @param msg
     * @param ex
     */
    public synchronized static void traceDebug(final String msg, final Exception ex) {
        LogHandler handler = PoseidonRuntime.getInstance().getService(LogHandler.class);
        if (handler != null) {
            handler.trace(msg);
        }
        if (ex != null) {
            Logger.getLogger(AppLog.class).debug(msg, ex);
            if (AppLog.verbose) {
                Logger.getLogger(AppLog.class).debug(msg);
            }
        } else {
            Logger.getLogger(AppLog.class).debug(msg);
        }
    }
}
