package com.intuit.spc.authorization.handshake

/**
 * A method of signalling the end of an asynchronous process.
 */
interface RefreshAccessTokenCompletionHandler {

    /**
     * Invoked when the refresh access token process has completed successfully, providing a result
     * via [scopes].
     *
     * @param scopes the scopes which are in the newly retrieved access token
     */
    fun refreshAccessTokenCompleted(scopes: Collection<String>?)

    /**
     * Invoked when the refresh access token has failed to complete successfully, providing a result
     * via [exception].
     *
     * @param exception the exception that resulted from the failure
     */
    fun refreshAccessTokenFailed(exception: Exception)

}
