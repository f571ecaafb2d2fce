/*
 * Holds a single string, responseBoolean, which getUserID and setUserID read and write.
 */
package com.lorlemex.core.service.api;

public class ResetPasswordData {

	String responseBoolean;

	public String getUserID() {
		return responseBoolean;
	}

	public void setUserID(String newBoolean) {
		this.responseBoolean = newBoolean;
	}
	
	
}
