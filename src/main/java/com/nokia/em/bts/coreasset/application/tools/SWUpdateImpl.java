package com.nokia.em.bts.coreasset.application.tools;

/**
 * The SW update tool: sends a SW file to each BTS (SWUpdateSingle) and, if asked, activates it.
 */
public class SWUpdateImpl extends CheckCmdBaseImpl {
    public SWUpdateImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "SW update";
    }

    @Override
    public String getDescription() {
        return "sends the SW file (-filePathStr, a .zip is unpacked) to the BTS and with -activate activates it; while it is sent, SwAbortClient aborts it";
    }

    @Override
    public String getCommand() {
        // The command is the registered name itself.
        return getName();
    }

    @Override
    protected ToolBase createTool() {
        // A new SWUpdateSingle per BTS run, so each update has its own timer, pending files and
        // abort server.
        return new SWUpdateSingle();
    }
}
