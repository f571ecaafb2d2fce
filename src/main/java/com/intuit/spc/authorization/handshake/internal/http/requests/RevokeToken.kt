package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient

/**
 * Asks the authorization server to revoke [refreshToken], authenticated as this client; activates
 * the client first when it has no id and secret yet.
 */
internal suspend fun HttpClient.revokeToken(refreshToken: String) {
    if (authProvider.isActivationRequired) {
        activateClient()
    }
    authorizationService.revokeToken(
        HttpClient.getClientBasicAuthorizationHeaderValue(authProvider.clientId!!, authProvider.clientSecret!!),
        refreshToken
    ).await()
}
