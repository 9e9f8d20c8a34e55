package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * A cable link while it is being parsed. A link of a single module has only its first endpoint.
 */
public class Cable implements CableLink {
	/**
	 * Id and name start empty, not null, so getKey and the merger can test isEmpty with no null
	 * check.
	 */
	private String id = "";
	private String name = "";
	private boolean deleted;
	/**
	 * Both endpoints start as placeholders with empty ids. EntryMerger replaces them and never
	 * matches an empty id.
	 */
	private Equipment firstEndpoint = new Equipment();
	private Equipment secondEndpoint = new Equipment();
	private final Map<CableField, String> values = new EnumMap<CableField, String>(CableField.class);
	private final Map<CableField, String> units = new EnumMap<CableField, String>(CableField.class);

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getKey() {
		// For example, id "" with name "L1" gives the key "L1".
		return id.isEmpty() ? name : id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public Equipment getFirstEndpoint() {
		return firstEndpoint;
	}

	public void setFirstEndpoint(Equipment endpoint) {
		this.firstEndpoint = endpoint;
	}

	/**
	 * Sets the one module of a single-module link.
	 */
	public void setEquipment(Equipment equipment) {
		setFirstEndpoint(equipment);
	}

	@Override
	public Equipment getSecondEndpoint() {
		return secondEndpoint;
	}

	public void setSecondEndpoint(Equipment endpoint) {
		this.secondEndpoint = endpoint;
	}

	public Optional<String> getValue(CableField field) {
		return Optional.ofNullable(values.get(field));
	}

	public void setField(CableField field, String value) {
		values.put(field, value);
	}

	public Optional<String> getUnit(CableField field) {
		return Optional.ofNullable(units.get(field));
	}

	/**
	 * @param unit the unit, or null to clear it
	 */
	public void setUnit(CableField field, String unit) {
		// Storing null keeps the key, and getUnit turns it into an empty Optional.
		units.put(field, unit);
	}
}
