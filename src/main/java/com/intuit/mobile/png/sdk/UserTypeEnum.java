package com.intuit.mobile.png.sdk;

/***
 * Holds the various mechanisms for identifying a user in an application
 *
 */
public enum UserTypeEnum {
	INTUIT_ID("Intuit Id"), MOBILE_NUMBER("Mobile Number"), EMAIL_ADDRESS("Email Address"), OTHER(
			"Other");

	/**
	 * Display text saved by register and sent as userType in the registration payload.
	 */
	private final String value;

	UserTypeEnum(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}
}
