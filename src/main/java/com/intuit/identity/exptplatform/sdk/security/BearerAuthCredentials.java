package com.intuit.identity.exptplatform.sdk.security;

import java.util.Objects;

/**
 * Credentials sent as "Bearer <token>". The header is built again on every call from the current
 * token.
 */
public class BearerAuthCredentials implements Credentials {
    String token;

    public BearerAuthCredentials() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getAuthorizationHeader() {
        return "Bearer " + token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BearerAuthCredentials)) {
            return false;
        }
        return Objects.equals(token, ((BearerAuthCredentials) o).token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token);
    }
}
