/*
 * Supplies the OkHttp interceptors used by the networking layer, plus a connectivity check. Each
 * interceptor is built on first read of its getter, cached in a private backing field, and reused
 * until clear() drops all three. The header interceptor adds JSON headers and the sandbox
 * Authorization value. The query interceptor appends the shared AppManager parameters. The logging
 * interceptor turns transport failures into synthetic responses, masks secrets, maps the path to
 * an api name and logs through the sandbox logging delegate. Every interceptor reads
 * AppManager.instance with !!, so it must be set before any request runs.
 */
package com.intuit.fdxcore.base.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.extensions.requestBodyToString
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.UUID
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object Interceptors {

    /**
     * Cached instances stay null until the matching getter is first read, and go back to null in
     * clear().
     */
    private var headerInterceptor_: Interceptor? = null
    private var commonQueryParamsInterceptor_: Interceptor? = null
    private var splunkLoggingInterceptor_: Interceptor? = null

    /**
     * Every read goes through the factory, so it returns the same cached instance until clear() is
     * called.
     */
    internal val headerInterceptor: Interceptor
        get() = createHeaderInterceptor()

    internal val commonQueryParamsInterceptor: Interceptor
        get() = addCommonQueryParamsInterceptor()

    internal val splunkLoggingInterceptor: Interceptor
        get() = createSplunkLoggingInterceptor()

    private fun addCommonQueryParamsInterceptor(): Interceptor {
        if (commonQueryParamsInterceptor_ == null) {
            // The parameter map is rebuilt on every intercepted request, not once when the
            // interceptor is created, so each request gets its own intuit_tid.
            commonQueryParamsInterceptor_ = Interceptor { chain ->
                val originalRequest = chain.request()
                val httpUrl = originalRequest.url
                val httpUrlBuilder = httpUrl.newBuilder()

                // Only add common params that the request does not already carry
                getCommonQueryParams().forEach {
                    // The check uses the incoming URL, so a value the caller already set is kept.
                    // For example, a request with locale=fr keeps fr and only receives the other
                    // parameters.
                    if (originalRequest.url.queryParameter(it.key) == null) {
                        httpUrlBuilder.addQueryParameter(it.key, it.value)
                    }
                }

                val request = originalRequest.newBuilder().url(httpUrlBuilder.build()).build()

                chain.proceed(request)
            }
        }
        return commonQueryParamsInterceptor_!!
    }

    /**
     * Most values are read from AppManager at call time. intuit_tid is a fresh random UUID on
     * every call, while widgetId, v and p are fixed literals.
     */
    private fun getCommonQueryParams(): Map<String, String> {
        val commonQueryParams = mutableMapOf<String, String>()
        commonQueryParams["flowId"] = AppManager.instance!!.flowId
        commonQueryParams["intuit_tid"] = UUID.randomUUID().toString()
        commonQueryParams["countryCode"] = AppManager.instance!!.countryCode
        commonQueryParams["intuit_apikey"] = AppManager.instance!!.apiKey
        commonQueryParams["intuit_offeringid"] = AppManager.instance!!.offeringId
        commonQueryParams["flow_name"] = AppManager.instance!!.flowName
        commonQueryParams["locale"] = AppManager.instance!!.locale
        commonQueryParams["isRealmContext"] = AppManager.instance!!.isRealmContext.toString()
        commonQueryParams["widgetId"] = "idx-connections-widget"
        commonQueryParams["v"] = "1.5.2+4"
        commonQueryParams["p"] = "Android"
        return commonQueryParams
    }

    private fun createHeaderInterceptor(): Interceptor {
        if (headerInterceptor_ == null) {
            // addHeader appends rather than replaces, so a request that already carries
            // Content-Type or Accept ends up with two values for that header.
            headerInterceptor_ = Interceptor { chain: Interceptor.Chain ->
                val builder: Request.Builder = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")

                /*
                * Following runCatching block logs all the exceptions and empty values
                * returned by authHeaderSync API of app sandbox to splunk.
                * */
                runCatching {
                    // A null or empty map is logged as fatal and the request still goes out,
                    // without an Authorization header.
                    val authHeader: Map<String, String>? = AppManager.instance!!.sandbox
                        .authenticationDelegate.authHeaderSync
                    if (authHeader.isNullOrEmpty()) {
                        AppManager.instance!!.sandbox.loggingDelegate
                            ?.log(
                                LogLevelType.fatal,
                                "authHeaderSync api from app sandbox returned empty authHeader",
                                AppManager.instance!!.additionalInfo
                            )
                    } else {
                        // If the map is non-empty but has no "Authorization" key, !! throws here.
                        // runCatching catches it, and it is logged as a thrown exception rather
                        // than as an empty header.
                        builder.addHeader("Authorization", authHeader["Authorization"]!!)
                    }
                }.getOrElse {
                    // Failures are only logged. The request still proceeds below with whatever
                    // headers were added before the failure.
                    AppManager.instance!!.sandbox.loggingDelegate
                        ?.log(
                            LogLevelType.fatal,
                            "authHeaderSync api from app sandbox threw exception",
                            AppManager.instance!!.additionalInfo
                        )
                }

                chain.proceed(builder.build())
            }
        }
        return headerInterceptor_!!
    }

    /**
     * Never throws for a failed proceed. Instead it builds a synthetic response for the current
     * request. The code is 408 for a socket timeout, otherwise 499, and the message is the
     * exception text, or empty when that text is null.
     */
    private fun Interceptor.Chain.proceedRequest(): Response {
        var responseMessage = ""
        var responseCode = 499
        val result = runCatching {
            proceed(request())
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            if (error is SocketTimeoutException) {
                responseMessage = "Socket Timeout Exception"
                responseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT
            } else {
                responseMessage = error.message ?: ""
            }
        }

        // The body wraps the message in braces with no media type. For example, a timeout gives
        // the body "{Socket Timeout Exception}" and the code 408.
        return result.getOrNull() ?: Response.Builder()
            .request(request())
            .code(responseCode)
            .message(responseMessage)
            .protocol(Protocol.HTTP_1_1)
            .body("{$responseMessage}".toResponseBody(null))
            .build()
    }

    /**
     * Returns the URL unchanged when intuit_apikey is missing or empty. Otherwise the value is
     * replaced with XXXXX, and the masked URL is what gets logged.
     */
    private fun HttpUrl.maskApiKeyInRequestUrl(): HttpUrl {
        val apiKey = queryParameter("intuit_apikey")
        return if(apiKey.isNullOrEmpty()) {
            this
        } else {
            newBuilder().setQueryParameter("intuit_apikey", "XXXXX").build()
        }
    }

    /**
     * Returns null when there is no Authorization header, and the caller then falls back to the
     * original headers. set() replaces every Authorization value with a single masked one.
     */
    private fun Headers.maskTokenInRequestHeader(): Headers? {
        val authHeader = get("Authorization")
        return if (authHeader == null) {
            null
        } else {
            newBuilder().set("Authorization", "XXXXX").build()
        }
    }

    /**
     * The lazy group stops at the first closing quote. So "credentials":"awb.abc" becomes
     * "credentials":"XXXXX", while a credentials value not starting with awb. is left as is.
     */
    private fun String.maskCredentialInRequestBody(): String {
        return if (Regex("\"credentials\":\"awb\\.(.*?)\"").containsMatchIn(this)) {
            this.replace(Regex("\"credentials\":\"awb\\.(.*?)\""), "\"credentials\":\"XXXXX\"")
        } else this
    }

    private fun createSplunkLoggingInterceptor(): Interceptor {
        if (splunkLoggingInterceptor_ == null) {
            splunkLoggingInterceptor_ = Interceptor { chain ->
                val response = chain.proceedRequest()
                val intuitTid: String? = response.request.url.queryParameter("intuit_tid")
                val endpoint: String = response.request.url.encodedPath
                // A String tag on the request tells apart calls that share one path; it is read by
                // the /v3/providers/, /v2/acquire and /v2/credentials branches below.
                var api: String? = response.request.tag(String::class.java)
                val apiKey = response.request.url.maskApiKeyInRequestUrl().toString()
                val method = response.request.method
                val requestBody = (response.request.body?.requestBodyToString() ?: "").maskCredentialInRequestBody()
                val requestHeaders = (response.request.headers.maskTokenInRequestHeader() ?: response.request.headers).toString()
                val responseCode = response.code
                // peekBody copies at most 15 KiB without consuming the body, so the caller can
                // still read the full response.
                val responseBody = response.peekBody(15 * 1024L).string()
                val responseHeaders = response.headers.toString()
                val responseMessage = response.message

                // Maps the endpoint and request tag to the api name used in logs
                api =
                    when {
                        endpoint.equals("/v2/search/connections/reuse", ignoreCase = true) -> {
                            "geReuseConnections"
                        }
                        endpoint.equals("/v2/providers/topuserrecommended", ignoreCase = true) -> {
                            "getProviderRecommendations"
                        }
                        endpoint.equals("/v2/providers/search", true) -> {
                            "getProviderSearchResults"
                        }
                        endpoint.contains("/v3/providers/", true) -> {
                            // If the tag matches none of these names, paths containing
                            // /v3/providers/credential still map to
                            // getProviderDetailsFromCredSetId and other paths map to unknown.
                            when (api) {
                                "providerDetailsFromId" -> "getProviderDetails"
                                "providersDetailsFromCredSetId" -> "getProviderDetailsFromCredSetId"
                                "providersDetailsFromChannelId" -> "getProviderDetailsFromChannelId"
                                else -> if (endpoint.contains("/v3/providers/credential", ignoreCase = true)) {
                                    "getProviderDetailsFromCredSetId"
                                } else "unknown"
                            }
                        }
                        endpoint.contains("/v3/providers/credential", ignoreCase = true) -> {
                            "getProviderDetailsFromCredSetId"
                        }
                        endpoint.equals("/v2/credentials/key", ignoreCase = true) -> {
                            "fetchIDPSPublicKey"
                        }
                        endpoint.equals("/v2/riskscreening/status", ignoreCase = true) -> {
                            "postRiskScreening"
                        }
                        endpoint.equals("/v2/riskscreening/feedback", ignoreCase = true) -> {
                            "postRiskscreeningFeedback"
                        }
                        endpoint.equals("/v1/oauth", ignoreCase = true) -> {
                            "getOAuthTokenAndUrl"
                        }
                        endpoint.equals("/v2/acquire", ignoreCase = true) -> {
                            // This path is named only from the tag. A missing or unrecognised tag
                            // logs as unknown.
                            when (api) {
                                "postAcquireSS" -> "postAcquireSS"
                                "postAcquire" -> "postAcquire"
                                else -> "unknown"
                            }
                        }
                        endpoint.contains("/v2/credentials", ignoreCase = true) -> {
                            when (api) {
                                "credentials" -> "putCredentials"
                                "credentialsSS" -> "putCredentialsSS"
                                "credentialsWithCredSetId" -> "putFixEditMfaCredentialsSS"
                                else -> "unknown"
                            }
                        }
                        endpoint.contains("/v2/accounts", ignoreCase = true) -> {
                            "getAcquirePolling"
                        }
                        endpoint.contains("/v2/connections/", ignoreCase = true) -> {
                            "getAccounts"
                        }
                        endpoint.equals("/v2/crm", ignoreCase = true) -> {
                            "postCRM"
                        }
                        endpoint.contains("/callback/app", ignoreCase = true)
                        -> {
                            "postBankDataReceivedFromBankApp2App"
                        }
                        else -> {
                            "unknown"
                        }
                    }

                // The shared additionalInfo map is cast to mutable and written in place. The !!
                // throws if it is not a MutableMap.
                val additionalInfo = (AppManager.instance!!.additionalInfo as? MutableMap<String, Any>)!!
                // Writing the fields and logging happen under one lock, so concurrent requests
                // cannot mix their values into the same log entry. Values from the previous
                // request stay in the map until they are overwritten.
                synchronized(additionalInfo) {
                    additionalInfo.run {
                        // This throws when the URL has no intuit_tid. That parameter is only
                        // present when the common query interceptor ran earlier in the chain, or
                        // the caller set it.
                        this["intuit_tid"] = intuitTid!!
                        this["api"] = api
                        this["request_url"] = apiKey
                        this["request_method"] = method
                        this["request_body"] = requestBody
                        this["response_code"] = responseCode
                        this["response_body"] = responseBody
                        this["response_headers"] = responseHeaders
                        this["request_headers"] = requestHeaders
                        this["response_message"] = responseMessage
                    }

                    // The message is method, path and success flag, for example "GET
                    // /v2/providers/search true". isSuccessful is true only for codes 200 to 299.
                    AppManager.instance!!.sandbox.loggingDelegate.log(
                        LogLevelType.info,
                        "$method $endpoint ${response.isSuccessful}",
                        additionalInfo
                    )
                }

                // The response, real or synthetic, is passed on unchanged, so callers see a 408 or
                // 499 response instead of an exception.
                response
            }
        }
        return splunkLoggingInterceptor_!!
    }

    internal fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or its capabilities cannot be read.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Returns true if the active network uses any of the listed transports; any other
        // transport counts as not connected.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            else -> false
        }
    }

    /**
     * Only the cached fields are reset, and the next getter read builds new instances. Instances
     * already handed out keep working, because callers still hold their references.
     */
    internal fun clear() {
        headerInterceptor_ = null
        commonQueryParamsInterceptor_ = null
        splunkLoggingInterceptor_ = null
    }
}
