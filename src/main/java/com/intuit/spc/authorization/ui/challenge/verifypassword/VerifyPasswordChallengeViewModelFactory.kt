/*
 * Builds a VerifyPasswordChallengeViewModel for ViewModelProvider, passing the authorization
 * client, credentials flag and metrics context by position in that order.
 */
package com.intuit.spc.authorization.ui.challenge.verifypassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.analytics.MetricsContext

class VerifyPasswordChallengeViewModelFactory(
	private val authClient: AuthorizationClient,
	private val userClientCredentials: Boolean,
	private val metricsContext: MetricsContext,
) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		if (modelClass.isAssignableFrom(VerifyPasswordChallengeViewModel::class.java)) {
			return VerifyPasswordChallengeViewModel(authClient, userClientCredentials, metricsContext) as T
		}

		// Reached for any class that is not assignable from VerifyPasswordChallengeViewModel.
		throw IllegalArgumentException("Unknown ViewModel class")
	}
}
