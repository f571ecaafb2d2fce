/*
 * Checks a password, sends it as a password challenge token through the authorization client's
 * HTTP session, and reports the result through two observable values. verifyPassword rejects blank
 * input at once. Otherwise it disables interaction, clears the field error and passes the network
 * call to the base class apiCall, along with handleVerifyPasswordError for errors this view model
 * resolves itself. On success, passwordVerified fires on the main thread. On a bad-password server
 * error, the field error is set and interaction comes back on.
 */
package com.intuit.spc.authorization.ui.challenge.verifypassword

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.requests.verifySignInChallengeCode
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.MfaOption
import com.intuit.spc.authorization.ui.challenge.BaseChallengeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * VerifyPassword Challenge SignIn ViewModel that verifies the account password in response
 * to user actions.
 */
internal class VerifyPasswordChallengeViewModel(
    private val authClient: AuthorizationClient,
    private val useClientCredentials: Boolean,
    metricsContext: MetricsContext
) : BaseChallengeViewModel(metricsContext) {

    /**
     * Event that triggers when password has been successfully verified.
     */
    val passwordVerified: LiveEvent<Unit> = LiveEvent()

    /**
     * Id of the String resource for an error message to display under the EditText widget.
     */
    @get:StringRes
    val passwordFieldError: MutableLiveData<Int> = MutableLiveData()

    /**
     * Calls the VerifyPassword API to verify the account password.
     */
    fun verifyPassword(password: String) {
        // Blank covers empty or whitespace-only input, so "   " is rejected with no network call,
        // and interaction is never disabled.
        if (password.isBlank()) {
            passwordFieldError.value = R.string.invalid_password
        } else {
            isInteractionEnabled.value = false
            // Hides a message left over from an earlier failed attempt.
            passwordFieldError.value = null

            apiCall(
                null,
                failureEventName = MetricsEventName.MFA_SIGN_IN_FAILURE,
                block = { callVerifyPasswordApi(password) },
                errorsHandledByVM = ::handleVerifyPasswordError
            )
        }
    }

    private suspend fun callVerifyPasswordApi(password: String) {
        val session = authClient.httpClientInternal
        val token = ChallengeToken(MfaOption.PASSWORD, password)
        // If this call throws, the passwordVerified event below is skipped.
        session.verifySignInChallengeCode(token, useClientCredentials)
        // The suspend function's dispatcher is chosen by apiCall, so switching to Main makes sure
        // the event is set on the main thread.
        withContext(Dispatchers.Main) {
            passwordVerified.value = Unit
        }
    }

    /**
     * Returns true only for an IdentityServerException with one of the two types below. Any other
     * throwable returns false and is left unhandled here.
     */
    private fun handleVerifyPasswordError(cause: Throwable): Boolean {
        val isHandled =
            (cause as? IdentityServerException)?.run {
                identityServerErrorType == IdentityServerException.IdentityServerErrorType.INVALID_CREDENTIALS     // Password is invalid
                        || identityServerErrorType == IdentityServerException.IdentityServerErrorType.INVALID_PASSWORD
            } ?: false

        if (isHandled) {
            passwordFieldError.value = R.string.invalid_password
            // Re-enabling interaction happens only on handled errors, which lets the user retry.
            isInteractionEnabled.value = true
        }

        return isHandled
    }
}
