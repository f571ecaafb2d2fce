/*
 * OkHttp interceptor that logs responses and, for non-2xx statuses, replaces the body with a fresh
 * one holding the same text and media type. 5xx codes log as server errors, 4xx as client errors,
 * and 2xx at debug level. Other non-2xx codes are rebuilt but not logged. Each log entry carries
 * the code, URL, intuit_tid header and status message.
 */
package com.intuit.datarepository.network

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datarepository.DataRepositoryManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ErrorResponseInterceptor: Interceptor {
   @Throws(IOException::class)
   override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        var url = response.request.url.toUrl().toString()
        if (response.code !in 200..299) {
            var errorMessage = ""
            var mediaType: MediaType? = null
            response.body?.let {
                // string() reads the whole body into memory and consumes it, which is why a new
                // body is attached below.
                errorMessage = it.string()
                mediaType = it.contentType()
            }

            when {
                // This branch is checked first, so 5xx codes never reach the client-error case.
                response.code >= 500 -> {
                    DataRepositoryManager.logger?.log(
                        LogLevelType.error,
                        "Network Server Error",
                        mutableMapOf("code" to response.code.toString(),
                            "url" to url,
                            "tid" to intuitTid(response),
                            "message" to response.message
                        )
                    )
                }
                response.code >= 400 -> {
                    DataRepositoryManager.logger?.log(
                        LogLevelType.error,
                        "Network Client Error",
                        mutableMapOf("code" to response.code.toString(),
                            "url" to url,
                            "tid" to intuitTid(response),
                            "message" to response.message
                        )
                    )
                }
                else -> { } // no op
            }
            // Downstream readers such as Retrofit's error body can still read the text; when there
            // was no body, an empty body with null media type is attached.
            response = response.newBuilder().body(
                errorMessage.toResponseBody(mediaType)
            ).build()
        }
        else
        {
            DataRepositoryManager.logger?.log(LogLevelType.debug,
                "network success",
                mutableMapOf("code" to response.code.toString(),
                    "url" to url,
                    "tid" to intuitTid(response),
                    "message" to response.message
                    )
                )
        }
        return response
    }

    private fun intuitTid(response: Response): String {
        // A missing header becomes an empty string, so the log map holds no nulls.
        return response.header("intuit_tid") ?: ""
    }

}
