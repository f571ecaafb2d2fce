package com.intuit.spc.authorization.handshake.internal

/**
 * A convenience class for parsing the 'WWW-Authenticate' header challenge properties
 * for Bearer tokens
 */
internal class BearerChallenge : WwwAuthenticateChallenge(SchemeName) {
    /**
     * Each property below is computed once, on first read, and is null when its attribute is
     * absent.
     */
    companion object {
        /**
         * Passed to the WwwAuthenticateChallenge constructor.
         */
        internal const val SchemeName: String = "Bearer"
    }

    /**
     * The error code associated with the challenge.
     */
    val error by lazy { this.attributeNameValuePairs["error"] }

    /**
     * The error description associated with the challenge.
     */
    val errorDescription by lazy { this.attributeNameValuePairs["error_description"] }

    /**
     * The allowed scope associated with the challenge.
     */
    val scope by lazy { this.attributeNameValuePairs["scope"] }
}
