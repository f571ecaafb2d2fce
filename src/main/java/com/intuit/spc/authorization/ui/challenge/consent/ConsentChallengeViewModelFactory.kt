/*
 * Builds a ConsentChallengeViewModel for ViewModelProvider from the HTTP client, consent type,
 * header flag and metrics context that the factory holds.
 */
package com.intuit.spc.authorization.ui.challenge.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.ConsentType

internal class ConsentChallengeViewModelFactory(
	private val httpClient: HttpClient,
	private val consentType: ConsentType,
	private val sendPostAuthChallengesHeader: Boolean,
	private val metricsContext: MetricsContext,
) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// isAssignableFrom also accepts a request for any supertype of ConsentChallengeViewModel;
		// any other class falls through to the exception below.
		if (modelClass.isAssignableFrom(ConsentChallengeViewModel::class.java)) {
			return ConsentChallengeViewModel(
				httpClient = httpClient,
				consentType = consentType,
				sendPostAuthChallengesHeader = sendPostAuthChallengesHeader,
				metricsContext = metricsContext,
			) as T
		}

		throw IllegalArgumentException("Unknown ViewModel class")
	}
}
