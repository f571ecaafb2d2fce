/*
 * Wraps a ready-made authorization header string so it can be passed wherever Credentials are
 * expected; equality and hashing depend only on that header text.
 */
package com.intuit.identity.exptplatform.sdk.security;

import java.util.Objects;

public class AuthHeaderBasedCredentials implements Credentials {
    String authHeader;

    public AuthHeaderBasedCredentials(String authHeader) {
        this.authHeader = authHeader;
    }

    /**
     * Leaves the header null; only code inside this class or reflection can reach this
     * constructor.
     */
    private AuthHeaderBasedCredentials() {
        //Do Nothing.
    }

    public void setAuthorizationHeader(String authHeader) {
        this.authHeader= authHeader;
    }

    public String getAuthorizationHeader() {
        return authHeader;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthHeaderBasedCredentials)) {
            return false;
        }
        AuthHeaderBasedCredentials that = (AuthHeaderBasedCredentials) o;
        // Objects.equals treats two null headers as equal, so two empty instances compare equal
        // and share a hash code.
        return Objects.equals(getAuthorizationHeader(), that.getAuthorizationHeader());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getAuthorizationHeader());
    }
}
