package com.nokia.em.bts.coreasset.application.tools;

/**
 * The RAD parameter tool: changes RAD parameters of the units of each BTS (ChangeRADParamsSingle).
 */
public class ChangeRADParamsImpl extends SimpleResultToolImpl {
    public ChangeRADParamsImpl(String name) {
        super(name);
    }

    @Override
    public String getTitle() {
        return "Change RAD parameters";
    }

    @Override
    public String getDescription() {
        // Example entry: "param:value:address". Without a value it is "param:address", and entries
        // are separated by ",".
        return "changes RAD parameters of the BTS's units: -addressEntries parameter:address or parameter:value:address, separated by \",\"; -single, -mode3 or -mode4 chooses the mode";
    }

    @Override
    protected ToolBase createTool() {
        // Each call gives a new single-BTS tool.
        return new ChangeRADParamsSingle();
    }
}
