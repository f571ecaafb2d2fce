/*
 * Serializable holder that pairs a main and a secondary mapping ID as plain strings; the setters
 * store values as given, with no checks, so either one may be null.
 */
package com.intuit.bp.model.billers;

import java.io.Serializable;

public class PayeeMapping implements Serializable
{
	private String mainMappingID;
	private String secondaryMappingID;

	public String getMainMappingID() {
		return mainMappingID;
	}

	public void setMainMappingID(String mainMappingID) {
		this.mainMappingID = mainMappingID;
	}

	public String getSecondaryMappingID() {
		return secondaryMappingID;
	}

	public void setSecondaryMappingID(String secondaryMappingID) {
		this.secondaryMappingID = secondaryMappingID;
	}
}
