package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * An endpoint (SFP module) while it is being parsed: its fields and its diagnostic attributes.
 */
public class Equipment implements Endpoint {
	private String id = "";
	private String name = "";
	private boolean deleted;
	/**
	 * An EnumMap keeps one attribute per kind and iterates in DiagnosticValue order.
	 */
	private final Map<DiagnosticValue, Attribute> data = new EnumMap<DiagnosticValue, Attribute>(DiagnosticValue.class);
	private final Map<EndpointField, String> values = new EnumMap<EndpointField, String>(EndpointField.class);
	private final Map<EndpointField, String> units = new EnumMap<EndpointField, String>(EndpointField.class);

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Ends the parsing of the module: a module without a name is named by its id.
	 */
	public void finish() {
		// Call this after the id is set. For example, id "SFP1" with no name gives the name
		// "SFP1".
		if (name.isEmpty()) {
			name = id;
		}
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public void markDeleted() {
		deleted = true;
	}

	@Override
	public Map<DiagnosticValue, Attribute> getData() {
		return data;
	}

	@Override
	public Attribute getAttribute(DiagnosticValue value) {
		return data.get(value);
	}

	/**
	 * Adds the attribute under its diagnostic kind, replacing the one of the same kind.
	 */
	public void addAttribute(Attribute attribute) {
		// An attribute of kind EMPTY is stored under EMPTY. A null kind throws, because EnumMap
		// rejects null keys.
		data.put(attribute.getDiagnosticValue(), attribute);
	}

	public void removeAttribute(DiagnosticValue value) {
		data.remove(value);
	}

	public Collection<Attribute> getAttributes() {
		// This is a live view: removing through it changes the module.
		return data.values();
	}

	public Optional<String> getValue(EndpointField field) {
		return Optional.ofNullable(values.get(field));
	}

	public void setField(EndpointField field, String value) {
		values.put(field, value);
	}

	public Optional<String> getUnit(EndpointField field) {
		return Optional.ofNullable(units.get(field));
	}

	public void setUnit(EndpointField field, String unit) {
		units.put(field, unit);
	}
}
