package com.nokia.em.bts.coreasset.application.tools;

/**
 * The SFP monitoring tool: monitors the SFP modules of each BTS and writes a report (SFPMonitorSingle).
 */
public class SFPMonitorImpl extends SimpleResultToolImpl {
    public SFPMonitorImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "SFP monitoring";
    }

    @Override
    public String getDescription() {
        return "monitors the SFP modules of the BTS and writes their report into the -output directory";
    }

    @Override
    protected ToolBase createTool() {
        // Each BTS run gets its own SFPMonitorSingle, because a ToolBase holds per-run state such
        // as its target.
        return new SFPMonitorSingle();
    }
}
