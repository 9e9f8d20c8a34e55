package com.nokia.em.bts.coreasset.application.tools;

/**
 * The antenna tilt tool: sets the tilt of the antenna of a site on each BTS (SetTiltSingle).
 */
public class SetTiltImpl extends CheckCmdBaseImpl {
    public SetTiltImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "Set tilt";
    }

    @Override
    public String getDescription() {
        return "sets the tilt of the antenna of sites: -primaryIds site ids (or -secondaryIds antenna names) and -tiltValues, lists separated by \",\"";
    }

    @Override
    public String getCommand() {
        // The command is the registered name itself.
        return getName();
    }

    @Override
    protected ToolBase createTool() {
        // A new SetTiltSingle per BTS run, so runs on different BTSs share no state.
        return new SetTiltSingle();
    }
}
