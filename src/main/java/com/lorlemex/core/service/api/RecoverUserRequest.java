package com.lorlemex.core.service.api;

/**
 * Sets a new password with the emailed reset code and signs the user in (quickenRecover.xevent).
 */
public class RecoverUserRequest extends APIRequest {
	final static String REQUEST_NAME = "quickenRecover";

	public RecoverUserRequest() {
		super(REQUEST_NAME);
	}

	public void setLoginName(String loginName) {
		addParameter("loginName", loginName);
	}

	public void setPassword(String password) {
		addParameter("password", password);
	}

	public void setPasswordResetToken(String passwordResetToken) {
		addParameter("passwordResetToken", passwordResetToken);
	}

	public void setPasswordConfirm(String passwordConfirm) {
		addParameter("passwordConfirm", passwordConfirm);
	}
}
