/*
 * Lists the error codes an authorization server can report and turns raw code text into one of
 * them, so callers always get a non-null value.
 */
package com.intuit.spc.authorization.handshake.internal.exception

import java.util.Locale

enum class AuthorizationServerError {

    UNKNOWN,

    ACCESS_DENIED,
    INSUFFICIENT_SCOPE,
    INVALID_CLIENT,
    INVALID_GRANT,
    INVALID_REQUEST,
    INVALID_SCOPE,
    INVALID_TOKEN,
    SERVER_ERROR,
    TEMPORARILY_UNAVAILABLE,
    UNAUTHORIZED_CLIENT,
    UNSUPPORTED_GRANT_TYPE,
    UNSUPPORTED_RESPONSE_TYPE;

    companion object {
        @JvmStatic
        fun parse(value: String?): AuthorizationServerError {
            if (value.isNullOrEmpty()) {
                return UNKNOWN
            }
            return try {
                // Uppercasing with Locale.US lets "invalid_grant" match INVALID_GRANT whatever the
                // device locale is; text that is not an exact constant name, such as
                // "invalid-grant", throws and becomes UNKNOWN.
                AuthorizationServerError.valueOf(value.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            } catch (e: NullPointerException) {
                UNKNOWN
            }
        }
    }
}
