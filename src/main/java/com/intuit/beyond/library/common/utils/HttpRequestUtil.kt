/*
 * Sends HTTP requests whose responses are only logged, and rewrites one query parameter in a URI.
 * fireClickUrlEventForOffer checks a config flag, swaps the partner tracking value into an offer's
 * click URL with replaceUriParameter, and hands the result to fireAndForget. fireAndForget opens
 * the connection on a background thread and logs either success or the error body through
 * DetailedLog. No state is kept between calls.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import android.net.Uri
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.lorlemex.util.TAG
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class HttpRequestUtil {
    fun fireAndForget(
        context: Context,
        url: String,
        serviceName: String? = null
    ) {
        // Each call gets its own single-thread executor; shutdown right after submit lets the
        // queued task finish and then ends the thread, and the caller never waits on the result.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(
            Callable {
                var responseCode: Int? = null
                var conn: HttpURLConnection? = null

                try {
                    conn = getHttpConnection(url)
                    responseCode = conn?.responseCode
                    conn?.connect()

                    // A null code, from a URL that is not HTTP, fails this range check; reading
                    // the error stream of the null connection then throws, and the catch below
                    // logs it.
                    if (responseCode in 200..299) {
                        DetailedLog.d(context, TAG, "Request to $url success")
                    } else {
                        val message = readErrorStream(conn)
                        DetailedLog.e(context, TAG, "Request to ${serviceName ?: url} failed with error message $message")
                    }
                } catch (ex: Exception) {
                    logErrorMessage(context, ex)
                } finally {
                    // Runs on both success and failure, so the connection is released either way.
                    conn?.disconnect()
                }
            }
        )
        executor.shutdown()
    }

    @Throws(IOException::class)
    fun getHttpConnection(url: String): HttpURLConnection? {
        return URL(url).openConnection() as? HttpURLConnection
    }

    fun readInputStream(conn: HttpURLConnection?): String {
        return BufferedReader(InputStreamReader(conn?.inputStream)).use { it.readText() }
    }

    fun readErrorStream(conn: HttpURLConnection?): String {
        return BufferedReader(InputStreamReader(conn?.errorStream)).use { it.readText() }
    }

    private fun <T : Exception> logErrorMessage(context: Context, ex: T) {
        DetailedLog.e(context, TAG, "${ex::class.java.simpleName} with error message: ${ex.message}")
    }

    fun fireClickUrlEventForOffer(context: Context, offer: BUPOffer, partnerTrackingId: String) {
        if (!LibraryConfig.flags.fireClickUrlEvent_release) {
            return
        }

        // Offers without a click URL fire nothing; no serviceName is passed, so failures are
        // logged with the rewritten URL.
        offer.clickUrl?.let {
            val uri = Uri.parse(it)

            fireAndForget(context, replaceUriParameter(uri, EventConstants.OfferFieldNames.PARTNER_TRACKING_QUERY_PARAM, partnerTrackingId).toString())
        }
    }

    /**
     * Rebuilds the query with key set to value, keeping its position if already present and
     * putting it first otherwise: a?x=1&p=old gives a?x=1&p=new, and a?x=1 gives a?p=new&x=1. A
     * name repeated in the query keeps only its first value.
     */
    fun replaceUriParameter(uri: Uri, key: String, value: String): Uri? {
        val params = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        if (!params.contains(key)) {
            newUri.appendQueryParameter(key, value)
        }
        for (param in params) {
            newUri.appendQueryParameter(param, if (param == key) value else uri.getQueryParameter(param))
        }
        return newUri.build()
    }
}
