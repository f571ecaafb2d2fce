/*
 * Refreshes the access token through the authorization service, with blocking and callback-based
 * wrappers around one suspending call. Both wrappers run refreshAccessToken, which activates the
 * client when required, builds a basic authorization header from the client credentials, then
 * sends the request and stores the returned tokens under the shared mutex.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.RefreshAccessTokenCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

/**
 * Blocks the calling thread until the refresh ends, so exceptions reach the caller; the
 * space-separated scope comes back split, or null when absent.
 */
internal fun HttpClient.refreshAccessTokenBlocking(scopes: Collection<String>?, realmId: String?, userContextRealmId: String?): Collection<String>? =
    runBlocking { refreshAccessToken(scopes, realmId, userContextRealmId).scope?.split(" ") }

internal fun HttpClient.refreshAccessTokenAsync(scopes: Collection<String>?, realmId: String?, userContextRealmId: String?, refreshAccessTokenCompletionHandler: RefreshAccessTokenCompletionHandler?): Job = HttpClient.launchNetworking {
    try {
        val response = refreshAccessToken(scopes, realmId, userContextRealmId)
        // Handler calls run on the main dispatcher, and any exception, including one from
        // activation, goes to refreshAccessTokenFailed instead.
        withContext(Dispatchers.Main) {
            refreshAccessTokenCompletionHandler?.refreshAccessTokenCompleted(response.scope?.split(" "))
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            refreshAccessTokenCompletionHandler?.refreshAccessTokenFailed(exception)
        }
    }
}

internal suspend fun HttpClient.refreshAccessToken(scopes: Collection<String>?, realmId: String?, userContextRealmId: String?): AuthorizationService.AccessAndRefreshTokenResponse {
    if (authProvider.isActivationRequired) {
        activateClient()
    }

    // Throws before any request if clientId or clientSecret is null.
    val authorizationHeader = HttpClient.getClientBasicAuthorizationHeaderValue(authProvider.clientId!!, authProvider.clientSecret!!)
    // Activation runs outside the lock, but the request and token storage share it, so concurrent
    // refreshes run one at a time.
    return mutex.withLock {
        // The second service parameter keeps its default value
        authorizationService.refreshAccessToken(authorizationHeader, refreshToken = authProvider.refreshToken, realmId = realmId, contextRealmId = userContextRealmId, scope = scopes?.joinToString("+")).await().also {
            authProvider.storeAccessAndRefreshTokens(it, false)
        }
    }
}
