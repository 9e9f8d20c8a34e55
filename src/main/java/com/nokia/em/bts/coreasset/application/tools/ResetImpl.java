/*
 * Registers the reset tool under the given name, supplying its title and option help text and
 * creating a ResetSingle to do the work on a BTS.
 */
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
        return "resets the BTS (-hardReset or -kind hard: a hard reset); -runScenario resets its connectivity (-requireOperationalBts: checks first that it works, -restoreOnFailure: reconnects); -connectToBTS alone only checks its activation and deactivation";
    }

    @Override
    protected ToolBase createTool() {
        return new ResetSingle();
    }
}
