/*
 * Looks up an account email for a username and offering by first obtaining an access token with
 * client credentials, then passing it as the authorization header to the accounts service. The
 * async wrapper runs the lookup on the networking scope and hands the result, or any exception, to
 * the completion handler on the main dispatcher.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.BestAccountLookupCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Request to look up the best account email for the given username and offering.
 */
internal fun HttpClient.bestAccountLookupAsync(
  username: String,
  offeringId: String,
  onComplete: BestAccountLookupCompletionHandler
): Job =
	HttpClient.launchNetworking {
		try {
			val result = bestAccountLookup(username, offeringId)
			withContext(Dispatchers.Main) {
				onComplete.bestAccountLookupCompleted(result)
			}
		} catch (e: Exception) {
			withContext(Dispatchers.Main) {
				onComplete.bestAccountLookupFailed(e)
			}
		}
	}

internal suspend fun HttpClient.bestAccountLookup(username: String, offeringId: String): String? {
	return accountsService.bestAccountLookup(
	  HttpClient.getAuthorizationHeaderValue(requestAccessTokenWithClientCredentials().accessToken),
	  offeringId,
	  AccountsService.BestAccountLookupRequest(username, offeringId)
	).await().let { response ->
		if (response.reasonCode == "BEST_ACCT_FOUND") {
			// Only the first user-info entry is read, and a null anywhere along the chain or a
			// blank email yields null, as does any reason code other than BEST_ACCT_FOUND.
			response.userExtInfo?.first()?.user?.email?.value?.takeIf { it.isNotBlank() }
		} else {
			null
		}
	}
}
