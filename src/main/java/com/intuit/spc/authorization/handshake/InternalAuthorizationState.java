/*
 * Lists the authorization states the SDK can be in internally, from protected data unavailable to
 * signed in.
 */
package com.intuit.spc.authorization.handshake;

public enum InternalAuthorizationState {
    PROTECTED_DATA_UNAVAILABLE,
    ACTIVATION_REQUIRED,
    SIGNED_OUT,
    SIGNED_IN,
    SIGNED_IN_BUT_RESTRICTED,
    REFRESH_ACCESS_TOKEN_REQUIRED
}
