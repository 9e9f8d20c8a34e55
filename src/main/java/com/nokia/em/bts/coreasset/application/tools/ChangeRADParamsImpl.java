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
        return "changes RAD parameters of the BTS's units; a first value <parameter><address> or <parameter><value><address>";
    }

    @Override
    protected ToolBase createTool() {
        return new ChangeRADParamsSingle();
    }
}
