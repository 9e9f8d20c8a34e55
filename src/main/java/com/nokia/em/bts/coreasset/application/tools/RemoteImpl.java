package com.nokia.em.bts.coreasset.application.tools;

/**
 * The remote command server tool (RemoteSingle): serves tool commands on the port given as
 * the first value.
 */
public class RemoteImpl extends SimpleResultToolImpl {
    public RemoteImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "Remote command server";
    }

    @Override
    public String getDescription() {
        // The port is read from the first value, not from a named option.
        return "serves tool commands to clients on the port given as the first value";
    }

    @Override
    protected ToolBase createTool() {
        // Each call gives a new server tool.
        return new RemoteSingle();
    }
}
