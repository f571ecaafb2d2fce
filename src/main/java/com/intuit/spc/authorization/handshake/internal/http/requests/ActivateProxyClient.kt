package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientContext
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService

/**
 * Activates the client that the proxy services (the sign-in metrics upload) are called as, and
 * keeps its id and secret apart from the user's client.
 */
internal suspend fun HttpClient.activateProxyClient() {
    val clientContext = AuthorizationClientContext.generateAndSaveIfNeeded(context)
    val response = authorizationService.activateClient(authProvider.appToken, clientContext.clientContextText).await()
    authProvider.saveProxyClientIdAndSecret(response.clientId, response.clientSecret)
}

/**
 * Requests an access token for the proxy client with the Client Credentials flow, activating the
 * proxy client first when required.
 */
internal suspend fun HttpClient.requestProxyAccessTokenWithClientCredentials(): AuthorizationService.AccessTokenResponse {
    if (authProvider.isProxyActivationRequired()) {
        activateProxyClient()
    }
    val authorization = HttpClient.getClientBasicAuthorizationHeaderValue(
        authProvider.getProxyClientId()!!,
        authProvider.getProxyClientSecret()!!
    )
    return authorizationService.requestAccessTokenWithClientCredentials(authorization).await()
}
