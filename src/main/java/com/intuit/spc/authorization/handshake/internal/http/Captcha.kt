package com.intuit.spc.authorization.handshake.internal.http

import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import okhttp3.Headers
import okhttp3.Response

/**
 * Sends the network request and gets the response.
 * Calls [handleCaptchaResponse] to add CAPTCHA challenge token to HTTP headers and resend the request.
 * Implements CAPTCHA support and provides callers with a simple way to manipulate the network request flow
 *      so that they receive the final validated response body.
 *
 * @param captchaCallingContext Provides access to context necessary to successfully launch the CAPTCHA flow
 * @param captchaResponseBodyMatcher lambda to provide a simple programmatic test for flows where the API may return a
 *        response indicating that a CAPTCHA is required, but with a successful status code
 */
internal suspend fun <R : Any> ErrorHandlingCall<R>.awaitWithPossibleCaptcha(
    captchaCallingContext: CaptchaCallingContext,
    captchaResponseBodyMatcher: ((R, Headers) -> Boolean)? = null
): R {
    // CAPTCHA retries must finish before validation, or a challenge response would be validated as
    // the final result.
    return sendRequest().let {
        handleCaptchaResponse(it, captchaCallingContext, captchaResponseBodyMatcher)
    }.let {
        validateResponse(it.toRetrofitResponse())
    }
}
/**
 * Prompts for the CAPTCHA and resends the request with the challenge token as long as a CAPTCHA is required.
 * @param response the HTTP response from request
 * @param captchaCallingContext Provides access to context necessary to successfully launch the CAPTCHA flow
 * @param captchaResponseBodyMatcher lambda to provide a simple programmatic test for flows where the API may return a
 *        response indicating that a CAPTCHA is required, but with a successful status code
*/
internal suspend fun <R : Any> ErrorHandlingCall<R>.handleCaptchaResponse(
    response: Response, captchaCallingContext: CaptchaCallingContext,
    captchaResponseBodyMatcher: ((R, Headers) -> Boolean)?
): Response {
    var nextResponse = response
    // Loops until a response no longer asks for a CAPTCHA, so each new challenge prompts the user
    // again. The loop has no count of its own.
    while (isCaptchaRequired(nextResponse, captchaResponseBodyMatcher)) {
        nextResponse.close()
        nextResponse = promptCaptchaAndResendRequest(captchaCallingContext)
    }
    return nextResponse
}

/**
 * Detects when a CAPTCHA challenge is present in a successful response to a request.
 * @param response the HTTP response to check
 * @param captchaResponseBodyMatcher lambda to provide a simple programmatic test for flows where the API may return a
 *        response indicating that a CAPTCHA is required, but with a successful status code
 */
private fun <R : Any> ErrorHandlingCall<R>.isCaptchaRequired(
    response: Response,
    captchaResponseBodyMatcher: ((R, Headers) -> Boolean)?
): Boolean {
    // Only successful responses are checked; error status codes go straight on to validation.
    if (response.isSuccessful) {
        // The provider's own check runs first and needs no body conversion, so the matcher is a
        // fallback for challenges that come with a success status.
        if (captchaProvider.isCaptchaResponse(response)) {
            return true
        }
        captchaResponseBodyMatcher?.let {
            // The body is only converted when a matcher is given
            response.convertSuccessfulBodyNonDestructive()?.run {
                if (captchaResponseBodyMatcher.invoke(this, response.headers)) {
                    Logger.getInstance().logDebug("Captcha - challenge present in response")
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Resend the request with the CAPTCHA challenge token header added.
 * @param [captchaCallingContext] Provides access to context necessary to successfully launch the CAPTCHA flow
 */
internal suspend fun <R : Any> ErrorHandlingCall<R>.promptCaptchaAndResendRequest(captchaCallingContext: CaptchaCallingContext): Response {
    // The request is sent again only after the prompt returns a token.
    val captchaToken = captchaProvider.startCaptchaActivity(captchaCallingContext)
    return sendTransformedRequest {
        // newBuilder copies the request, and addHeader adds the token header to that copy.
        it.newBuilder()
            .addHeader(captchaProvider.captchaTokenHeaderName, captchaToken)
            .build()
    }
}
