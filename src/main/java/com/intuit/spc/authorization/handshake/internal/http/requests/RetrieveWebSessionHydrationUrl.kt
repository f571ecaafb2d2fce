/*
 * Fetches a web-session hydration URL and reports it to a completion handler. The async wrapper
 * runs the suspend fetcher inside HttpClient.launchNetworking and delivers success or failure on
 * Dispatchers.Main, followed by the optional internal callback. If the first attempt gets an
 * ACCESS_DENIED IUS error, it deletes the access token and launches one more attempt with
 * attemptNumber 2. Any other failure, or a second access-denied error, is passed to
 * retrieveFailed.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import android.net.Uri
import com.intuit.iip.common.UniqueIdentifier
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccessService
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.retrieveWebSessionHydrationUrlAsync(
        targetUrl: URL,
        realmId: String,
        onComplete: RetrieveWebSessionHydrationUrlCompletionHandler,
        onCompleteInternal: (() -> Unit)? = null,
        attemptNumber: Int = 1
): Job = HttpClient.launchNetworking {
    try {
        // Retrieve
        val url = retrieveWebSessionHydrationUrl(targetUrl, realmId)

        // Switch to Main Thread
        withContext(Dispatchers.Main) {
            // The public handler always runs before onCompleteInternal, on the main thread.
            onComplete.retrieveCompleted(url)
            onCompleteInternal?.invoke()
        }
    } catch (error: IUSServiceException) {
        // Check if this is an Access Denied exception
        if (error.errorType == IdentityServerException.IdentityServerErrorType.ACCESS_DENIED
                && attemptNumber == 1) {
            // Delete Access Token and retry
            Logger.getInstance().logWarn("Deleting Access Token because we got Access Denied " +
                    "error during hydration.")
            // The retry runs only when attemptNumber is 1, so at most one retry happens and a
            // repeated ACCESS_DENIED reaches retrieveFailed.
            authProvider.deleteAccessToken()
            // The retry launches a separate job, and the Job returned to the caller is not that
            // job.
            retrieveWebSessionHydrationUrlAsync(targetUrl, realmId, onComplete, onCompleteInternal,
                    attemptNumber + 1)
        } else {
            // Return the IUS Exception
            withContext(Dispatchers.Main) {
                onComplete.retrieveFailed(error)
                onCompleteInternal?.invoke()
            }
        }
    } catch (error: Exception) {
        // Non-IUS exceptions are reported at once, without a retry.
        withContext(Dispatchers.Main) {
            onComplete.retrieveFailed(error)
            onCompleteInternal?.invoke()
        }
    }
}

internal suspend fun HttpClient.retrieveWebSessionHydrationUrl(targetUrl: URL, realmId: String): URL {
    // Request Hydration Url
    val hydrationUrl = accessService.getHydrationUrl(AccessService.GetHydrationUrlRequest(
            targetUrl, realmId)).awaitWithPossibleCaptcha(
            CaptchaCallingContext.RETRIEVE_WEB_SESSION_HYDRATION_URL).url

    // Append IVID
    return URL(Uri.parse(hydrationUrl.toString()).buildUpon().appendQueryParameter("ivid",
            UniqueIdentifier.uniqueIdentifier).build().toString())
}
