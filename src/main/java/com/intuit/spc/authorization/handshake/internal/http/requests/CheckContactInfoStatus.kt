package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.CheckContactInfoStatusCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.checkContactInfoStatusAsync(
    onComplete: CheckContactInfoStatusCompletionHandler
): Job = HttpClient.launchNetworking {
    try {
        val result = checkContactInfoStatus()
        // Both callbacks run on the main dispatcher, not the networking one.
        withContext(Dispatchers.Main) {
            onComplete.onCheckContactInfoStatusCompleted(
                result.emailUpdateRequired,
                result.phoneUpdateRequired,
                result.phoneConfirmationRequired,
                result.fullNameUpdateRequired,
                result.user?.email?.value,
                result.user?.username,
                result.user?.fullNameList?.firstOrNull()?.givenName,
                result.user?.fullNameList?.firstOrNull()?.familyName,
                // Number of the first phone whose type is "recovery", case-insensitive
                result.user?.phoneList?.firstOrNull { it.type.equals("recovery", ignoreCase = true) }?.value
            )
        }
    } catch (error: Exception) {
        // Reached when the request fails and also when the success path throws, such as
        // an exception from the handler itself. A handler can therefore
        // receive both callbacks.
        withContext(Dispatchers.Main) {
            onComplete.onCheckContactInfoStatusFailed(error)
        }
    }
}

/**
 * Suspends until the service call finishes. Failures reach the caller as thrown exceptions.
 */
internal suspend fun HttpClient.checkContactInfoStatus(): AccountsService.CheckContactInfoStatusResponse =
    accountsService.checkContactInfoStatus().await()
