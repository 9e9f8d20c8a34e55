package com.nokia.em.bts.coreasset.application.util;

/**
 * Container class which can be used to store a pair of strings.
 * 
 */
public class KeyValue {

	private String key;
	private String value;

	public KeyValue() {
		super();
	}
	
	public KeyValue(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	
	
}
