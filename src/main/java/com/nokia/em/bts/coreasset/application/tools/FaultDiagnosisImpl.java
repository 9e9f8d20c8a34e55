/*
 * Registers the fault diagnosis tool under the given name, supplying its title and option help
 * text and creating a FaultDiagnosisSingle to do the work on a BTS.
 */
package com.nokia.em.bts.coreasset.application.tools;

/**
 * The fault diagnosis tool: runs the fault diagnosis of each BTS (FaultDiagnosisSingle).
 */
public class FaultDiagnosisImpl extends SimpleResultToolImpl {
    public FaultDiagnosisImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "Fault diagnosis";
    }

    @Override
    public String getDescription() {
        return "runs the fault diagnosis of the BTS (-pages numbers separated by \",\", -technology lte or wcdma) and reports its status";
    }

    @Override
    protected ToolBase createTool() {
        return new FaultDiagnosisSingle();
    }
}
