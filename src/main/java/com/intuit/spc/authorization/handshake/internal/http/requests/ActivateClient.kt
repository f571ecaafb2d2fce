/*
 * Activates the client by sending the app token and client context text to the authorization
 * service, then saving the returned client id and secret. The async wrapper runs this on the
 * networking scope and reports completion or the caught exception on the main dispatcher.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientContext
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Request to activate the client SDK
 */
internal fun HttpClient.activateClientAsync(
  onComplete: () -> Unit,
  onFailure: (Exception) -> Unit
): Job =
	HttpClient.launchNetworking {
		try {
			activateClient()
			withContext(Dispatchers.Main) {
				onComplete()
			}
		} catch (e: Exception) {
			withContext(Dispatchers.Main) {
				onFailure(e)
			}
		}
	}

internal suspend fun HttpClient.activateClient() {
	val clientContext = AuthorizationClientContext.generateAndSaveIfNeeded(context)
	val response = authorizationService.activateClient(authProvider.appToken, clientContext.clientContextText).await()

	// Nothing is saved if the awaited call throws; the exception then reaches onFailure through
	// the async wrapper.
	authProvider.saveClientIdAndSecret(response.clientId, response.clientSecret)
}
