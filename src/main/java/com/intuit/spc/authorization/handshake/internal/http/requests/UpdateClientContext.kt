package com.intuit.spc.authorization.handshake.internal.http.requests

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
