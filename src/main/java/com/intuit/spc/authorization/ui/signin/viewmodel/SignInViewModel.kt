package com.intuit.spc.authorization.ui.signin.viewmodel

import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.http.requests.signIn
import com.intuit.spc.authorization.migration.MigrationContext
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.signin.model.SignInResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view model representing the abstracted state of a sign in wrapper.
 */
class SignInViewModel(
    private val authorizationClient: AuthorizationClient,
    private val username: String,
    private val password: String,
    private val migrationContext: MigrationContext?,
    private val metricsContext: MetricsContext
) : CoroutineScopeViewModel() {

    /** An event emitted when a sign-in sequence begins. */
    val signInStartedEvent = LiveEvent<Unit>()

    /** An event emitted when a sign-in sequence fails. */
    val signInFailedEvent = LiveEvent<Exception>()

    /**
     * An event emitted when a sign-in sequence completes.
     */
    val signInCompletedEvent = LiveEvent<SignInResult.Completed>()

    /**
     * An event emitted when a sign-in sequence requires user navigation to a challenge page before
     * proceeding.
     */
    val signInChallengeRequiredEvent = LiveEvent<SignInResult.ChallengeRequired>()

    /**
     * Perform a sign-in operation with an SPC client library.
     */
    fun signIn() = launch {
        try {
            // The started event is posted before any client work, so observers see it even when
            // the request fails at once.
            signInStartedEvent.postValue(Unit)

            val client = authorizationClient.httpClientInternal

            // Called on the client, this is the imported sign-in request, not this method.
            val authorization = client.signIn(authorizationClient, username, password, migrationContext)
            // Only these two result kinds post an event. Any other result posts nothing and is not
            // treated as a failure.
            when (authorization) {
                is SignInResult.ChallengeRequired -> {
                    signInChallengeRequiredEvent.postValue(authorization)
                }
                is SignInResult.Completed -> {
                    // There are no challenges to resolve
                    signInCompletedEvent.postValue(authorization)
                }
            }
        } catch (exception: Exception) {
            // Any Exception from the steps above ends here. The failure event is posted before the
            // metric, so a throwing broadcast cannot suppress it.
            signInFailedEvent.postValue(exception)
            metricsContext.broadcastError(
                MetricsEventName.SIGN_IN_FAILURE,
                "Sign In", exception
            )
        }
    }

}
