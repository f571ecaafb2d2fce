package com.intuit.spc.authorization.handshake

/**
 * A representation of the result from the check authorization process.
 */
data class CheckAuthorizationResult(

    /**
     * The current Authorization State of the client.
     */
    val authorizationState: AuthorizationState,

    /**
     * The headers to be added to any web requests.
     */
    val webRequestAuthorizationHeaders: Map<String, String>,

)
