/*
 * Asks the identity server whether an email address already belongs to an account, then reports
 * the answer on the main thread. A client-credentials access token is fetched first and sent as
 * the authorization header to the accounts service. That call may raise a captcha challenge before
 * it completes.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.CheckAccountAvailabilityCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.checkAccountAvailabilityForEmailAddressAsync(
    email: String,
    onComplete: CheckAccountAvailabilityCompletionHandler
): Job = HttpClient.launchNetworking {
    // Token fetch and lookup share one try, so a failed token request reaches the failure callback
    // just like a failed lookup.
    try {
        val accessToken = requestAccessTokenWithClientCredentials().accessToken

        accountsService.checkAccountAvailabilityForEmailAddress(
            HttpClient.getAuthorizationHeaderValue(accessToken),
            email
        ).awaitWithPossibleCaptcha(
            CaptchaCallingContext.CHECK_ACCOUNT_AVAILABILITY
        )

        // A normal return means an account exists for this email, so availability is reported as
        // false.
        withContext(Dispatchers.Main) { onComplete.onCheckAccountAvailabilitySuccess(false) }
    } catch (exception: Exception) {
        // An unknown user means the email address is still available
        if (exception is IUSServiceException
            && exception.httpStatusCode == 499
            && exception.errorType == IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND) {
            withContext(Dispatchers.Main) { onComplete.onCheckAccountAvailabilitySuccess(true) }
        } else {
            // Every other failure, including other status codes, is passed on unchanged.
            withContext(Dispatchers.Main) { onComplete.onCheckAccountAvailabilityFailed(exception) }
        }
    }
}
