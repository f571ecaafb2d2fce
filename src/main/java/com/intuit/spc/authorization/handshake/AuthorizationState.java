package com.intuit.spc.authorization.handshake;

/**
 * The authorization state of the current user, as the client application sees it.
 */
public enum AuthorizationState {
    UNKNOWN,
    SIGNED_OUT,
    SIGNED_IN,
    REFRESH_ACCESS_TOKEN_REQUIRED,
    APPLICATION_LOCKED,
    PROTECTED_DATA_UNAVAILABLE
}
