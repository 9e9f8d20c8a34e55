package com.nokia.em.bts.coreasset.application.tools;

/**
 * The antenna tilt range tool: sets the tilt range of the antenna of a site on each BTS
 * (SetTiltRangeSingle).
 */
public class SetTiltRangeImpl extends CheckCmdBaseImpl {
    public SetTiltRangeImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "Set tilt range";
    }

    @Override
    public String getDescription() {
        return "sets the tilt range of the antenna of sites: -aliases site ids (or -antennaInstances antenna names), -min and -max, lists separated by \",\"";
    }

    @Override
    public String getCommand() {
        // The command is the registered name itself.
        return getName();
    }

    @Override
    protected ToolBase createTool() {
        // A new SetTiltRangeSingle per BTS run, so runs on different BTSs share no state.
        return new SetTiltRangeSingle();
    }
}
