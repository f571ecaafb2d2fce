package com.lorlemex.core.service.api;

/**
 * Signs the user in with a user name and password (quickenLogin.xevent).
 */
public class LoginRequest extends APIRequest {
	final static String REQUEST_NAME = "quickenLogin";

	public LoginRequest() {
		super(REQUEST_NAME);
	}

	public void setUserName(String userName) {
		addParameter("userName", userName);
	}

	public void setPassword(String password) {
		addParameter("password", password);
	}
}
