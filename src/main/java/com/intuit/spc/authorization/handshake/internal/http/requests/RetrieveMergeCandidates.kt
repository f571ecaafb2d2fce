package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.RetrieveMergeCandidatesCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Asks the accounts service for the merge candidates of the signed-in user; both callbacks run on
 * the main dispatcher.
 */
internal fun HttpClient.retrieveMergeCandidatesAsync(
    onComplete: RetrieveMergeCandidatesCompletionHandler
): Job = HttpClient.launchNetworking {
    try {
        val identifiers = accountsService.retrieveMergeCandidates().await().identifiers
        withContext(Dispatchers.Main) { onComplete.retrieveMergeCandidatesCompleted(identifiers) }
    } catch (error: Exception) {
        withContext(Dispatchers.Main) { onComplete.retrieveMergeCandidatesFailed(error) }
    }
}
