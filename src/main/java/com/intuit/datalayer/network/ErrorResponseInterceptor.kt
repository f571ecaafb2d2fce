/*
 * Lets each request run, then logs its result and status code, URL, transaction id header and
 * status message. Responses in the 2xx range are logged at info level and returned untouched. Any
 * other response has its body read fully into a string, is logged as a server error (500 and
 * above) or client error (400 to 499), and is returned with a new body built from that string.
 * Codes such as 302 get the new body but no log entry.
 */
package com.intuit.datalayer.network

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayerConfigManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/** interceptor to get error response **/
internal class ErrorResponseInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is passed on unchanged; only the response is examined.
        var response = chain.proceed(chain.request())
        val url = response.request.url.toUrl().toString()
        val statusCode = response.code

        if (statusCode !in 200..299) {
            var content = ""
            var contentType: MediaType? = null
            val body = response.body

            if (body != null) {
                // Reading consumes the one-shot body, which is why the response is rebuilt below
                // with the copied content.
                content = body.string()
                contentType = body.contentType()
            }

            if (response.code >= 500) {
                DataLayerConfigManager.logger?.log(
                    LogLevelType.error, "Network Server Error",
                    mutableMapOf(
                        Pair("code", response.code.toString()),
                        Pair("url", url),
                        Pair("tid", intuitTid(response)),
                        Pair("message", response.message)
                    )
                )
            } else if (response.code >= 400) {
                DataLayerConfigManager.logger?.log(
                    LogLevelType.error, "Network Client Error",
                    mutableMapOf(
                        Pair("code", response.code.toString()),
                        Pair("url", url),
                        Pair("tid", intuitTid(response)),
                        Pair("message", response.message)
                    )
                )
            }

            // Without this, later readers would get an already consumed body. A missing body
            // becomes an empty one with no content type.
            response = response.newBuilder()
                .body(content.toResponseBody(contentType))
                .build()
        } else {
            DataLayerConfigManager.logger?.log(
                LogLevelType.info, "network success",
                mutableMapOf(
                    Pair("code", response.code.toString()),
                    Pair("url", url),
                    Pair("tid", intuitTid(response)),
                    Pair("message", response.message)
                )
            )
        }

        return response
    }

    private fun intuitTid(response: Response): String {
        // A missing header is logged as an empty string rather than null.
        return response.header("intuit_tid") ?: ""
    }
}
