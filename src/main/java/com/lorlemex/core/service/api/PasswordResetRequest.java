package com.lorlemex.core.service.api;

/**
 * Asks the server to email a password reset code to the user of this login name and postal code
 * (quickenResetPassword.xevent).
 */
public class PasswordResetRequest extends APIRequest {
	final static String REQUEST_NAME = "quickenResetPassword";

	public PasswordResetRequest() {
		super(REQUEST_NAME);
	}

	public void setLoginName(String loginName) {
		addParameter("loginName", loginName);
	}

	public void setPostalCode(String postalCode) {
		addParameter("postalCode", postalCode);
	}
}
