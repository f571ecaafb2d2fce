package com.intuit.spc.authorization.ui.challenge.evaluateauth

import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.http.data.UserIdentifierInfo
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.handshake.internal.http.requests.EvaluateAuthResult
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult
import kotlinx.coroutines.Job
import com.intuit.spc.authorization.ui.challenge.evaluateauth.evaluateAuthAsync as requestEvaluateAuth

/**
 * The state of an evaluate-auth challenge that outlives its fragment: the request in flight, its
 * results and what the rounds so far found out.
 */
internal class EvaluateAuthChallengeModel : CoroutineScopeViewModel() {

    /** The outcome of each evaluation. */
    val evaluateAuthEvent = LiveEvent<AsyncResult<EvaluateAuthResult>>()

    var didPerformInitialEvaluateAuth = false

    /** The user the server named once the evaluation passed. */
    val userIdentifierInfo = MutableLiveData<UserIdentifierInfo>()

    /** The user the server named with the last challenges, before they are passed. */
    var temporaryUserIdentifierInfo: UserIdentifierInfo? = null

    /** Whether the last round offered the password as its primary challenge. */
    var primaryVerifyPasswordChallengePresented = false

    val passwordChallengeCompleted = MutableLiveData<Boolean>()

    private var evaluateAuthJob: Job? = null

    fun evaluateAuthAsync(
        authClient: AuthorizationClient,
        targetAal: Int?,
        policies: List<Policy>?,
        redirectUrl: String,
        forceRestrictedModeWhenChallengePresent: Boolean,
        useClientCredentials: Boolean
    ) {
        evaluateAuthJob = launchForAsyncResult(evaluateAuthEvent) {
            requestEvaluateAuth(authClient, targetAal, policies, redirectUrl, forceRestrictedModeWhenChallengePresent, useClientCredentials)
        }
    }

    /** Stops the evaluation in flight; its result is not published. */
    fun cancelEvaluateAuth() {
        evaluateAuthJob?.cancel()
    }
}
