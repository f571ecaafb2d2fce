/*
 * Completes a partner web sign-in from the URL the partner returns. The public entry point starts
 * work through HttpClient.launchNetworking and reports the result on the main dispatcher. The
 * suspend function reads the code, state and username from the URL, checks the state against
 * lastSignInStateToken and exchanges the code for tokens. It then finishes sign-in through
 * postSignIn and broadcasts a success or failure metric.
 */
package com.intuit.iip.partnerauth

import android.net.Uri
import com.intuit.iip.common.util.extensions.postSignIn
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.requestAccessTokenWithAuthorizationCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun AuthorizationClient.signInWithPartnerSignInResponseUrlAsyncInternal(
    url: String,
    completionHandler: SignInWithPartnerSignInResponseUrlCompletionHandler
) {
    HttpClient.launchNetworking {
        // Any Exception is kept as a value instead of propagating, so the handler is called
        // exactly once: completed when failure is null, failed otherwise.
        val failure = try {
            this.signInWithPartnerSignInResponseUrl(url)
            null
        } catch (e: Exception) {
            e
        }
        withContext(Dispatchers.Main) {
            if (failure == null) {
                completionHandler.signInWithPartnerSignInResponseUrlCompleted()
            } else {
                completionHandler.signInWithPartnerSignInResponseUrlFailed(failure)
            }
        }
    }
}

internal suspend fun AuthorizationClient.signInWithPartnerSignInResponseUrl(
    url: String,
) {
    val metricsContext =
        MetricsContext(
            screenId = "Sign In",
            offeringId = offeringId,
        )

    try {
        val uri = Uri.parse(url)

        // Derive the authorization code and username from the response URL.
        val authorizationCode = uri.getQueryParameter("code") ?: throw IntuitAuthorizationException("Invalid parameter")
        // The state and x_username parameters may be absent. The state is compared with
        // lastSignInStateToken ignoring case.
        val state = uri.getQueryParameter("state")
        val username = uri.getQueryParameter("x_username")

        // Validate that the state token provided in the response URL matches the last sign-in state token.
        if (!state.equals(lastSignInStateToken, true)) {
            throw IntuitAuthorizationException("State mismatch")
        }

        // The redirect URI sent with the code is the response URL without its query, keeping its
        // scheme, host and path.
        val redirectUri = uri.buildUpon().clearQuery().build()

        val tokenRetrievalResult =
            httpClientInternal.requestAccessTokenWithAuthorizationCode(
                authorizationCode,
                redirectUri.toString(),
            )

        postSignIn(
            tokenRetrievalResult,
            false,
            username,
            null,
            null,
            false,
            null,
        )
        // The success event is sent only after postSignIn returns without throwing.
        metricsContext.broadcastApiEvent(MetricsEventName.SIGN_IN_VIA_WEB_SUCCESS)
    } catch (e: Exception) {
        metricsContext.broadcastError(
            eventName = MetricsEventName.SIGN_IN_FAILURE,
            errorDomain = this::class.java.`package`?.name,
            throwable = e,
        )

        // Every failure is broadcast first. Anything other than IntuitAuthorizationException is
        // wrapped with its message and cause, so callers receive a single exception type.
        throw if (e is IntuitAuthorizationException) {
            e
        } else {
            IntuitAuthorizationException(e.message, e)
        }
    }
}
