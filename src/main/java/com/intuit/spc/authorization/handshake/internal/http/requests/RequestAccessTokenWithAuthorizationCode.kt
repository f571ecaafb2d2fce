/*
 * Exchanges an authorization code for access and refresh tokens. The async wrapper runs the
 * suspending request through HttpClient.launchNetworking, stores the returned tokens with
 * authProvider, then reports the result to the optional handler on the main dispatcher. The
 * suspending version activates the client when needed, builds a basic authorization header from
 * the client id and secret, and awaits the service call.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.RequestAccessTokenCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.requestAccessTokenWithAuthorizationCodeAsync(
        authorizationCode: String,
        redirectUri: String = "https://oauth2.sample-host.example/nativeredirect/v1",
        requestAccessTokenCompletionHandler: RequestAccessTokenCompletionHandler?
): Job = HttpClient.launchNetworking {
    try {
        requestAccessTokenWithAuthorizationCode(authorizationCode, redirectUri).let { accessAndRefreshTokenResponse ->
            authProvider.storeAccessAndRefreshTokens(accessAndRefreshTokenResponse, false)
            withContext(Dispatchers.Main) {
                requestAccessTokenCompletionHandler?.requestAccessTokenCompleted(accessAndRefreshTokenResponse)
            }
        }
    } catch (exception: Exception) {
        // This catches failures from activation, the network call and token storage. It also
        // catches a null clientId or clientSecret, which the !! turns into an exception. It even
        // catches an exception thrown by requestAccessTokenCompleted, in which case
        // requestAccessTokenFailed is called after it.
        withContext(Dispatchers.Main) {
            requestAccessTokenCompletionHandler?.requestAccessTokenFailed(exception)
        }
    }
}

internal suspend fun HttpClient.requestAccessTokenWithAuthorizationCode(
        authorizationCode: String,
        redirectUri: String = "https://oauth2.sample-host.example/nativeredirect/v1",
        realmId: String? = null,
        userContextRealmId: String? = null
): AuthorizationService.AccessAndRefreshTokenResponse {
    // Activation runs only when the provider reports it is required, and always before the token
    // call is built.
    if (authProvider.isActivationRequired) {
        activateClient()
    }

    val authorizationCall = authorizationService.requestAccessTokenWithAuthorizationCode(
            clientAuthorization = HttpClient.getClientBasicAuthorizationHeaderValue(
                    authProvider.clientId!!,
                    authProvider.clientSecret!!
            ),
            authorizationCode = authorizationCode,
            redirectUri = redirectUri,
            realmId = realmId,
            contextRealmId = userContextRealmId
    )

    return authorizationCall.await()
}
