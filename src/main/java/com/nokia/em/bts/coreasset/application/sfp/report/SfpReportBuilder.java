/*
 * Builds the header, body and footer text of an SFP report. The footer must follow buildBody,
 * because its count is set by the last body built. buildBody visits the links in map-key order and
 * skips deleted links unless includeDeleted is set. For each link it writes the cable fields the
 * model selects that have a value, then each endpoint through appendEndpoint. Every value goes
 * through the formatter with its unit, or null when there is none. The names of the parsed result
 * containers come last.
 */
package com.nokia.em.bts.coreasset.application.sfp.report;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.nokia.em.bts.coreasset.application.sfp.SfpReports;
import com.nokia.em.bts.coreasset.application.sfp.SfpValueFormatter;
import com.nokia.em.bts.coreasset.application.sfp.model.SfpReportModel;
import com.nokia.em.bts.coreasset.application.sfp.parser.Attribute;
import com.nokia.em.bts.coreasset.application.sfp.parser.Cable;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableLink;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.Endpoint;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.Equipment;
import com.nokia.em.bts.coreasset.application.util.TimeUtil;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.widgets.text.DateFormats;

/**
 * Builds the text of an SFP report: per link (by key) the link fields of the model, then per module the
 * module fields and the diagnostic values of the model; then the parsed result objects.
 */
public class SfpReportBuilder {
    private static final String NL = System.lineSeparator();
    private final SfpValueFormatter formatter;
    private final SfpReportModel model;
    private final boolean includeDeleted;
    private final DateFormat dateFormat = DateFormats.dateTimeFormat();
    /**
     * Reset at the start of each buildBody and read by buildFooter. It counts only the links
     * actually written.
     */
    private int linkCount;

    /**
     * @param device the BTS of the report
     * @param includeDeleted whether deleted links and modules are reported too
     */
    public SfpReportBuilder(SfpValueFormatter formatter, SfpReportModel model, BtsConfig device,
            boolean includeDeleted) {
        this.formatter = formatter;
        this.model = model;
        this.includeDeleted = includeDeleted;
        // Header dates and attribute timestamps are both printed in the current time zone.
        dateFormat.setTimeZone(TimeUtil.currentTimeZone());
    }

    public String buildHeader(String deviceName) {
        return "SFP report of " + deviceName + ", " + dateFormat.format(new Date()) + NL + NL;
    }

    public String buildBody(Map<String, CableLink> modules, List<RamlContainer> parsedValues) {
        StringBuilder out = new StringBuilder();
        linkCount = 0;
        // The TreeMap copy sorts by the String keys of the map without changing the caller's map.
        // For example, "10" comes before "9".
        for (CableLink link : new TreeMap<String, CableLink>(modules).values()) {
            if (link.isDeleted() && !includeDeleted) {
                continue;
            }
            linkCount++;
            out.append("Link ").append(link.getKey()).append(link.isDeleted() ? " (deleted)" : "").append(NL);
            // Every CableLink passed in must be a Cable, or the cast fails. Fields without a value
            // write no line.
            for (CableField field : model.getCableFields()) {
                ((Cable) link).getValue(field).ifPresent(value -> out.append("  ").append(field).append(": ")
                        .append(formatter.format(value, ((Cable) link).getUnit(field).orElse(null))).append(NL));
            }
            appendEndpoint(out, link.getFirstEndpoint());
            appendEndpoint(out, link.getSecondEndpoint());
        }
        for (RamlContainer container : parsedValues) {
            out.append("Result ").append(container.getName()).append(NL);
        }
        return out.toString();
    }

    public String buildFooter() {
        return NL + linkCount + " link(s) reported" + NL;
    }

    // A module with no id and nothing to show is the empty end of a single-module link.
    private void appendEndpoint(StringBuilder out, Endpoint endpoint) {
        if (endpoint.isDeleted() && !includeDeleted) {
            return;
        }
        // Lines are collected apart from out so the check below can see whether the endpoint
        // produced anything.
        StringBuilder lines = new StringBuilder();
        Equipment equipment = (Equipment) endpoint;
        for (EndpointField field : model.getEndpointFields()) {
            equipment.getValue(field).ifPresent(value -> lines.append("    ").append(field).append(": ")
                    .append(formatter.format(value, equipment.getUnit(field).orElse(null))).append(NL));
        }
        // Attributes follow the model's order; a kind the endpoint lacks returns null and is
        // skipped.
        for (DiagnosticValue kind : model.getDiagnosticValues()) {
            Attribute attribute = endpoint.getAttribute(kind);
            if (attribute != null) {
                appendAttribute(lines, kind, attribute);
            }
        }
        // The id must not be null. An endpoint with an id is written even when it has no lines.
        if (endpoint.getId().isEmpty() && lines.length() == 0) {
            return;
        }
        out.append("  Module ").append(endpoint.getId()).append(endpoint.isDeleted() ? " (deleted)" : "").append(NL)
                .append(lines);
    }

    /**
     * Writes the value, then ", min" and ", max" only when set, then the timestamp when present,
     * all formatted with the attribute's unit. For example, an attribute with only a minimum gives
     * "name: value, min m" and a line break.
     */
    private void appendAttribute(StringBuilder out, DiagnosticValue kind, Attribute attribute) {
        String unit = attribute.getUnit();
        out.append("    ").append(SfpReports.getDisplayName(kind)).append(": ")
                .append(formatter.format(attribute.getValue().getValue(), unit));
        if (attribute.getMinimum() != null) {
            out.append(", min ").append(formatter.format(attribute.getMinimum(), unit));
        }
        if (attribute.getMaximum() != null) {
            out.append(", max ").append(formatter.format(attribute.getMaximum(), unit));
        }
        if (attribute.getValue().getTimestamp() != null) {
            out.append(", ").append(dateFormat.format(attribute.getValue().getTimestamp()));
        }
        out.append(NL);
    }
}
