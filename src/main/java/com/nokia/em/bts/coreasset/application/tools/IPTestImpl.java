package com.nokia.em.bts.coreasset.application.tools;

/**
 * The IP connectivity test tool: has each BTS test its IP connectivity (IPTestSingle).
 */
public class IPTestImpl extends CheckCmdBaseImpl {
    public IPTestImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "IP test";
    }

    @Override
    public String getDescription() {
        return "asks the BTS to test the IP connectivity to an address: -tsIp address, -tsMask mask, -physLoc physical location";
    }

    @Override
    public String getCommand() {
        // The command sent is the tool's own name.
        return getName();
    }

    @Override
    protected ToolBase createTool() {
        return new IPTestSingle();
    }
}
