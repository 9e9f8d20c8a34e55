/*
 * Holds the three lists that an SFP report shows: link fields, module fields and diagnostic
 * values. They sit behind plain getters and setters that neither copy nor check.
 */
package com.nokia.em.bts.coreasset.application.sfp.model;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;

/**
 * What an SFP report shows, in order: the fields of each link, the fields of each module and the
 * diagnostic values of each module.
 */
public class SfpReportModel {
    /**
     * The lists start empty, so a model that nobody sets still gives empty sections rather than
     * null.
     */
    private List<EndpointField> endpointFields = new ArrayList<EndpointField>();
    private List<DiagnosticValue> diagnosticValues = new ArrayList<DiagnosticValue>();
    private List<CableField> cableFields = new ArrayList<CableField>();

    public List<EndpointField> getEndpointFields() {
        return endpointFields;
    }

    /**
     * Stores the given list itself, so later changes by the caller show in the model. A null
     * argument makes the getter return null.
     */
    public void setEndpointFields(List<EndpointField> endpointFields) {
        this.endpointFields = endpointFields;
    }

    public List<DiagnosticValue> getDiagnosticValues() {
        return diagnosticValues;
    }

    public void setDiagnosticValues(List<DiagnosticValue> diagnosticValues) {
        this.diagnosticValues = diagnosticValues;
    }

    public List<CableField> getCableFields() {
        return cableFields;
    }

    public void setCableFields(List<CableField> cableFields) {
        this.cableFields = cableFields;
    }
}
