package com.nokia.em.bts.coreasset.application.tools;

/**
 * The reset tool: resets each BTS (ResetSingle).
 */
public class ResetImpl extends SimpleResultToolImpl {
    public ResetImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "Reset";
    }

    @Override
    public String getDescription() {
        return "resets the BTS; with a first value \"true\" it checks that the BTS works, resets its connectivity and reconnects";
    }

    @Override
    protected ToolBase createTool() {
        return new ResetSingle();
    }
}
