package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.RequestAccessTokenCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Requests an Access Token using the Client Credentials flow, launched as a networking Job.
 * @param requestAccessTokenCompletionHandler Callback that will be invoked on the main thread when the Access Token has been fetched or the request failed.
 */
internal fun HttpClient.requestAccessTokenWithClientCredentialsAsync(requestAccessTokenCompletionHandler: RequestAccessTokenCompletionHandler?) : Job {

    return HttpClient.launchNetworking {

        // Any Exception thrown here, including a missing client credential, is reported through
        // requestAccessTokenFailed; with a null handler both outcomes are dropped.
        try {

            val accessTokenResponse = requestAccessTokenWithClientCredentials()

            // Only the access token, type and expiry are carried over; the remaining fields are
            // left null.
            val accessAndRefreshTokenResponse = AuthorizationService.AccessAndRefreshTokenResponse(accessTokenResponse.accessToken, accessTokenResponse.tokenType, accessTokenResponse.expiresIn, null, null, null, null)

            withContext(Dispatchers.Main) {

                requestAccessTokenCompletionHandler?.requestAccessTokenCompleted(accessAndRefreshTokenResponse)
            }
        } catch (throwable: Exception) {

            withContext(Dispatchers.Main) {

                requestAccessTokenCompletionHandler?.requestAccessTokenFailed(throwable)
            }
        }
    }
}

/**
 * Requests an Access Token using the Client Credentials flow, activating the client first when required.
 */
internal suspend fun HttpClient.requestAccessTokenWithClientCredentials(): AuthorizationService.AccessTokenResponse {

    // Activation runs first because the forced reads below throw NullPointerException if clientId
    // or clientSecret is still null afterwards.
    if (authProvider.isActivationRequired) {

        activateClient()
    }

    val clientId = authProvider.clientId!!

    val clientSecret = authProvider.clientSecret!!

    val authorization = HttpClient.getClientBasicAuthorizationHeaderValue(clientId, clientSecret)

    return authorizationService.requestAccessTokenWithClientCredentials(authorization).await()
}
