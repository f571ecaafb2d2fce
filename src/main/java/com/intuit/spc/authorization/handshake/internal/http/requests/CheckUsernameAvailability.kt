/*
 * Checks whether a username is free by looking it up in the accounts service with a
 * client-credentials token. A successful lookup means the name is taken, and only a 499
 * USER_NOT_FOUND error means it is free. The async wrapper runs the check in a networking
 * coroutine and passes the Boolean or any exception to the handler on the main thread.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.CheckUsernameAvailabilityCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.checkUsernameAvailabilityAsync(
    username: String,
    onComplete: CheckUsernameAvailabilityCompletionHandler
): Job = HttpClient.launchNetworking {
    try {
        checkAccountAvailability(username).let {
            // Both outcomes are switched to Dispatchers.Main before the handler is called.
            withContext(Dispatchers.Main) {
                onComplete.onCheckUsernameAvailableSuccess(it)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onComplete.onCheckUsernameAvailableFailed(e)
        }
    }
}

internal suspend fun HttpClient.checkAccountAvailability(username: String): Boolean {
    try {
        // A client-credentials token is requested first and replaces the request's authorization,
        // and a captcha challenge may interrupt the call.
        accountsService.checkUsernameAvailability(username)
            .overrideAuthorization(requestAccessTokenWithClientCredentials().accessToken)
            .awaitWithPossibleCaptcha(CaptchaCallingContext.CHECK_USERNAME_AVAILABILITY)
        // The lookup succeeded, so an account already holds this name.
        return false
    } catch (e: Exception) {
        // An unknown user (status 499, USER_NOT_FOUND) means the username is still free
        if (e is IUSServiceException && e.httpStatusCode == 499 && e.errorType == IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND) {
            return true
        } else {
            // Any other failure, including other status codes, propagates and reaches
            // onCheckUsernameAvailableFailed in the async wrapper.
            throw e
        }
    }
}
