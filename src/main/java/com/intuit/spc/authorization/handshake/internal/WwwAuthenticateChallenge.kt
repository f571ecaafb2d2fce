package com.intuit.spc.authorization.handshake.internal

/**
 *Defines the authentication challenges of an authentication scheme returned in a WWW-Authenticate response header from a server.
 *
 * @param scheme the authentication scheme (for example, 'Bearer', or 'Negotiate')
 */
open class WwwAuthenticateChallenge(
    val scheme: String?
) {
    /**
     * Gets the raw name/value attribute pairs for the scheme challenge.
     */
    val attributeNameValuePairs = mutableMapOf<String, String>()

    /**
     * Gets the 'realm' attribute value of the scheme challenge
     */
    val realm: String?
        get() {
            // Lookup uses the exact key, so the attribute must be stored as lowercase "realm".
            // Returns null when it is absent.
            return this.attributeNameValuePairs["realm"]
        }
}
