package com.lorlemex.data.service.configuration.model;

/**
 * One plugin property as the configuration service sends it: its value as a string (a plugin's
 * mobilePosition holds a number, its title a text).
 */
public class Property {

	private String value;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
