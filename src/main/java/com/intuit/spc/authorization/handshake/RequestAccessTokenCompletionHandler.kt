package com.intuit.spc.authorization.handshake

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService

/**
 * A method of signalling the end of an asynchronous process.
 */
internal interface RequestAccessTokenCompletionHandler {

    /**
     * Invoked when the request access token process has completed successfully, providing a result via
     * [accessTokenResponse].
     *
     * @param accessTokenResponse the token and network response data
     */
    fun requestAccessTokenCompleted(accessTokenResponse: AuthorizationService.AccessAndRefreshTokenResponse)

   /**
     * Invoked when the request access token has failed to complete successfully, providing a result
     * via [exception].
     *
     * @param exception the exception that resulted from the failure
     * */
    fun requestAccessTokenFailed(exception: Exception)

}
