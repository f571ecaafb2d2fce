package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientContext
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import kotlinx.coroutines.Job

/**
 * HTTP request to update the client context with the identity server.
 *
 */
internal fun HttpClient.updateClientContextAsync(): Job =
    HttpClient.launchNetworking {
        // Runs activateClient inside the launched Job; callers may join or cancel it.
        activateClient()
    }

/**
 * Activates the client again when the device's client context changed since it was last sent, so
 * the identity server knows the device the tokens are refreshed on.
 */
internal suspend fun AuthorizationClientInternal.updateClientContext() {
    if (AuthorizationClientContext.generateAndSaveIfNeeded(contextInternal).wasUpdated) {
        httpClientInternal.activateClient()
    }
}
