package com.intuit.spc.authorization.handshake.internal.transactions.fido.registration;

/**
 * What the server answers to the finish step of a FIDO registration: the registration handle
 * (authenticator detail) and the user's pseudonym, or that a captcha must be solved first.
 */
public class RegistrationFinishResponse {

    private final String authenticatorDetail;
    private final String username;
    private final boolean captchaRequired;

    public RegistrationFinishResponse(String authenticatorDetail, String username, boolean captchaRequired) {
        this.authenticatorDetail = authenticatorDetail;
        this.username = username;
        this.captchaRequired = captchaRequired;
    }

    public String getAuthenticatorDetail() {
        return authenticatorDetail;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCaptchaRequired() {
        return captchaRequired;
    }
}
