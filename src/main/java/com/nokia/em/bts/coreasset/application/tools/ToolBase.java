package com.nokia.em.bts.coreasset.application.tools;

/**
 * Per-BTS worker of a tool: a ToolImpl runs one ToolBase per BTS.
 */
public abstract class ToolBase {
    public static int updateCount;
    public static int counter;
    public static int debugLevel;
    public static int bd;
}
