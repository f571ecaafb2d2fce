/*
 * Requests a hydration ticket for a realm and stores the returned cookies in the platform
 * CookieManager under the target URL's scheme and host, so WebView requests to that host carry
 * them. hydrateWebSessionAsync runs hydrateWebSession in a networking coroutine and reports the
 * outcome on the main thread, first through the public handler and then through the optional
 * internal callback. An ACCESS_DENIED failure on the first attempt deletes the stored access token
 * and starts one more attempt; any other failure, or a second denial, goes to hydrationFailed.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import android.webkit.CookieManager
import com.intuit.iip.common.UniqueIdentifier
import com.intuit.spc.authorization.handshake.HydrateWebSessionCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.IuxService
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.net.URL

internal fun HttpClient.hydrateWebSessionAsync(
    targetUrl: URL,
    realmId: String,
    onComplete: HydrateWebSessionCompletionHandler,
    onCompleteInternal: (() -> Unit)? = null,
    attemptNumber: Int = 1
): Job =
    HttpClient.launchNetworking {
        try {
            hydrateWebSession(targetUrl, realmId)

            // The public handler is told before the internal callback, and both run on Main.
            withContext(Dispatchers.Main) {
                onComplete.hydrationCompleted()
                onCompleteInternal?.invoke()
            }
        } catch (e: Exception) {
            // Requiring attemptNumber == 1 caps retries at one: the retry passes 2, so a second
            // ACCESS_DENIED falls through to hydrationFailed.
            if (e is IUSServiceException &&
                e.errorType == IdentityServerException.IdentityServerErrorType.ACCESS_DENIED &&
                attemptNumber == 1
            ) {
                Logger.getInstance()
                    .logWarn("Deleting Access Token because we got Access Denied error during hydration.")
                authProvider.deleteAccessToken()
                // The retry launches its own coroutine and reports to onComplete itself; its Job
                // is not returned to the original caller.
                hydrateWebSessionAsync(targetUrl, realmId, onComplete, onCompleteInternal, attemptNumber + 1)
            } else {
            withContext(Dispatchers.Main) {
                onComplete.hydrationFailed(e)
                onCompleteInternal?.invoke()
            }
            }
        }
    }

internal suspend fun HttpClient.hydrateWebSession(targetUrl: URL, realmId: String) {
    // The cookie handler is attached before awaiting, so cookies from this response are stored as
    // part of the same call.
    iuxService.hydrationTicket(
        IuxService.HydrationTicketBody(realmId),
        UniqueIdentifier.uniqueIdentifier
    )
        .cookieHandler { cookies ->
            val cookieManager = CookieManager.getInstance()
            cookies.forEach { cookie ->
                cookieManager.setCookie(targetUrl.protocol + "://" + targetUrl.host, cookie.toString())
            }
        }
        .awaitWithPossibleCaptcha(CaptchaCallingContext.HYDRATION_TICKET)
}
