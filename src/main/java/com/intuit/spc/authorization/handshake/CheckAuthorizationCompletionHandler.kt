package com.intuit.spc.authorization.handshake

/**
 * A method of signalling the end of an asynchronous process.
 */
interface CheckAuthorizationCompletionHandler {

    /**
     * Invoked when the check authorization process has completed, providing a result
     * via [authorizationState], [webRequestAuthorizationHeaders] and [ex].
     *
     * @param authorizationState the current authorization state of the client
     * @param webRequestAuthorizationHeaders the headers to be placed into any web requests as part of the authorization
     * @param ex the exception that occurred, if any
     */
    fun checkAuthorizationCompleted(
        authorizationState: AuthorizationState,
        webRequestAuthorizationHeaders: Map<String, String>?,
        ex: Exception?
    )

}
