/*
 * Wraps a Retrofit call so that its request is sent through the Retrofit call factory with
 * authorization, risk-profiling, flow-id and auth-challenge headers added, and so that transport
 * failures and error responses become NetworkCommunicationException types. Control runs from await
 * to sendRequest and sendTransformedRequest, which inject headers and suspend on an enqueued
 * OkHttp call, then to toRetrofitResponse for body conversion and to validateResponse for metrics,
 * header and cookie callbacks and error mapping. The token override and cookie handler are mutable
 * state set through chaining setters, so they must be set before await to take effect. Validated
 * responses broadcast an API_REQUEST metrics event, except successes on paths ending "/v2/log".
 */
package com.intuit.spc.authorization.handshake.internal.http

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.intuit.iip.common.util.NetworkUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.BearerChallenge
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.WwwAuthenticateHeaderParser
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerError
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.exceptions.NoInternetConnectionException
import com.intuit.spc.authorization.handshake.internal.http.exceptions.UnexpectedResponseContentException
import com.intuit.spc.authorization.handshake.internal.http.services.error.ServiceErrorResponse

import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertificateExpiredException
import java.util.Locale

import javax.net.ssl.SSLHandshakeException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Call
import retrofit2.Retrofit

/**
 * The boolean flags choose which header steps performAuthTasksAndInjectHeaders runs.
 * responseBodyType drives Retrofit's converter for successful bodies, and errorBodyType drives the
 * Gson parsing of error bodies.
 */
@Suppress("UNCHECKED_CAST")
internal class ErrorHandlingCall<T : Any>(
    private val call: Call<T>,
    private val responseBodyType: Type,
    private val errorBodyType: Type,
    private val retrofit: Retrofit,
    private val context: Context,
    private val authProvider: AuthProvider,
    private val riskProfiler: RiskProfiler,
    val captchaProvider: CaptchaProvider,
    private val isAuthorizationRequired: Boolean,
    private val isRiskProfilingRequired: Boolean,
    private val riskProfilerCallingContext: RiskProfilerCallingContext?,
    private val authChallenges: List<AuthChallenge>,
    private val isGenerateFlowIdentifierRequired: Boolean,
    private val isGenerateFlowIdentifierIfRequired: Boolean,
    private val isFlowIdentifierRequired: Boolean,
) {
    /**
     * Null by default; when set, it receives only cookies parsed from successful responses.
     */
    private var cookieHandler: ((List<Cookie>) -> Unit)? = null
    /**
     * When non-null, it replaces authProvider.checkAuthorization() as the Bearer token, and it is
     * read only when isAuthorizationRequired is true.
     */
    private var customAuthorizationAccessToken: String? = null

    /**
     * Returns this so it can be chained before await; passing null goes back to the provider
     * lookup.
     */
    fun overrideAuthorization(accessToken: String?): ErrorHandlingCall<T> {
        customAuthorizationAccessToken = accessToken
        return this
    }

    @Suppress("unused")
    fun cookieHandler(handler: (List<Cookie>) -> Unit): ErrorHandlingCall<T> {
        cookieHandler = handler
        return this
    }

    /**
     * Execute the network request and validate the response in one go
     */
    suspend fun await(): T {
        // A body-conversion failure in toRetrofitResponse is thrown before validateResponse runs,
        // so no metrics event is broadcast for it.
        return validateResponse(sendRequest().toRetrofitResponse())
    }

    @Suppress("unused")
    suspend fun await(handleResponseHeaders: (Headers) -> Unit): T {
        // The header callback runs only for successful responses, after the metrics event and
        // before the cookie handler.
        return validateResponse(sendRequest().toRetrofitResponse(), handleResponseHeaders)
    }

    /**
     * Sends the request through a cancellable network call and returns the raw [Response].
     */
    suspend fun sendRequest(): Response {
        return sendTransformedRequest { it }
    }

    /**
     * Same as [sendRequest], but applies [transform] to the [Request] before it is sent.
     */

    suspend fun sendTransformedRequest(transform: (Request) -> Request): Response {
        // Only the Retrofit call's request is reused and the Retrofit call itself is never
        // executed. Headers are injected before transform, so transform sees them and can change
        // them.
        val request = performAuthTasksAndInjectHeaders(call.request()).let(transform)
        val okHttpCall = retrofit.callFactory().newCall(request)
        return try {
            okHttpCall.executeCancellableCall()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // Every other failure, including the IOException passed to onFailure, is mapped to a
            // user-facing exception.
            throw handleExceptionDuringCall(exception)
        }
    }


    /**
     * Wraps the [okhttp3.Call] execution in a [suspendCancellableCoroutine] block so that cancelling
     * the calling coroutine also cancels the call.
     */
    private suspend fun okhttp3.Call.executeCancellableCall(): Response {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancel() }
            // enqueue runs the call on OkHttp's dispatcher, so the calling thread is never blocked
            // while the coroutine waits.
            enqueue(object : Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: okhttp3.Call, response: Response) {
                    // The response is handed on with its body unread, for toRetrofitResponse or
                    // the caller to consume.
                    continuation.resume(response)
                }
            })
        }
    }

    private fun handleExceptionDuringCall(exception: Throwable): Throwable {
        Logger.getInstance().logError("Exception occurred during network call to ${call.request().url}")
        Logger.getInstance().log(exception)
        // The order matters. Any failure while the device is offline becomes
        // NoInternetConnectionException, even a timeout or SSL error, and only after that is the
        // exception's type looked at.
        return if (!NetworkUtil.isNetworkAvailable(context)) {
            NoInternetConnectionException(context, exception)
        } else if (exception.hasCause { it.cause is CertificateExpiredException }) {
            NetworkCommunicationException(
                message = context.getString(R.string.certificate_expired_exception_message),
                cause = exception
            )
        } else if (exception is SSLHandshakeException || exception is UnknownHostException) {
            NetworkCommunicationException(
                message = context.getString(R.string.network_exception_unknown_host),
                cause = exception
            )
        } else if (exception is SocketTimeoutException) {
            NetworkCommunicationException(
                message = context.getString(R.string.network_exception_request_timed_out),
                cause = exception
            )
        } else {
            // Any other exception, including ones not thrown by the network layer, gets the
            // generic unexpected-error message.
            NetworkCommunicationException(
                message = context.getString(R.string.unexpected_error_occurred),
                cause = exception
            )
        }
    }

    /**
     * Walks from the receiver down the cause links and tests each link; a null receiver returns
     * false.
     */
    private fun Throwable?.hasCause(predicate: (Throwable) -> Boolean): Boolean {
        var current: Throwable? = this
        while (current != null) {
            if (predicate(current)) return true
            current = current.cause
        }
        return false
    }

    /**
     * addHeader appends rather than replaces, so a header already on the request with the same
     * name is kept next to the new value.
     */
    internal suspend fun performAuthTasksAndInjectHeaders(request: Request): Request {
        return request.newBuilder()
            .apply {
                if (isAuthorizationRequired) {
                    // With an override of "abc", the header is "Bearer abc" and the provider is
                    // not called.
                    val authorization = customAuthorizationAccessToken ?: authProvider.checkAuthorization()
                    addHeader("Authorization", "Bearer $authorization")
                }

                if (isRiskProfilingRequired) {
                    riskProfiler.profileForHttpHeaders(riskProfilerCallingContext)
                        .forEach { (key, value) ->
                            addHeader(key, value)
                        }
                }

                // The generate steps run before getFlowId below, so a newly generated id is the
                // one that is sent.
                if (isGenerateFlowIdentifierRequired) {
                    authProvider.generateFlowIdentifier()
                }

                if (isGenerateFlowIdentifierIfRequired) {
                    authProvider.generateFlowIdentifierIfRequired()
                }

                // The flow-id header is sent only when one of the three flags is set and the
                // provider returns a non-empty id.
                if (isGenerateFlowIdentifierRequired || isGenerateFlowIdentifierIfRequired || isFlowIdentifierRequired) {
                    val flowId = authProvider.getFlowId()
                    if (!flowId.isNullOrEmpty()) {
                        addHeader("intuit_flowid", flowId)
                    }
                }

                // Challenge names are joined with single spaces; for example, challenges named X
                // and Y give "X Y".
                if (authChallenges.isNotEmpty()) {
                    addHeader(
                        "intuit_accept_authchallenge", authChallenges.joinToString(" ") {
                            it.name
                        }
                    )
                }
            }
            .build()
    }

    /**
     * Everything thrown inside the try, including the exceptions thrown on purpose in the error
     * branch, lands in the catch. There it is broadcast as a metrics event and usually logged
     * once, then rethrown as a NetworkCommunicationException.
     */
    fun validateResponse(retrofitResponse: retrofit2.Response<T>, handleResponseHeaders: ((Headers) -> Unit)? = null): T {
        try {
            if (retrofitResponse.isSuccessful) {
                val apiPath = call.request().url.toString()
                // Successful calls to the log endpoint do not emit their own API_REQUEST event.
                if (!apiPath.endsWith("/v2/log")) {
                    val eventMap =  mutableMapOf<MetricsAttributeName, String>(
                        MetricsAttributeName.EVENT_CATEGORY to MetricsEventName.API_REQUEST.value,
                        MetricsAttributeName.API_PATH to apiPath,
                        MetricsAttributeName.HTTP_STATUS_CODE to retrofitResponse.code().toString()
                    )
                    // A blank transaction or flow id header is left out of the event rather than
                    // recorded empty.
                    retrofitResponse.headers()["intuit_tid"]?.let {
                        if (it.isNotBlank()) {
                            eventMap[MetricsAttributeName.TRANSACTION_ID] = it
                        }
                    }
                    retrofitResponse.headers()["intuit_flowid"]?.let {
                        if (it.isNotBlank()) {
                            eventMap[MetricsAttributeName.FLOW_ID] = it
                        }
                    }
                    MetricsEventBroadcaster.broadcastEvent(
                        eventName = MetricsEventName.API_REQUEST.value,
                        eventAttributes = eventMap,
                        offeringId = authProvider.offeringId,
                        true
                    )
                }
                handleResponseHeaders?.invoke(retrofitResponse.headers())
                // Cookies are parsed against the request URL, which decides their default domain
                // and path.
                cookieHandler?.run {
                    invoke(Cookie.parseAll(call.request().url, retrofitResponse.headers()))
                }
                // A null converted body counts as a failure and is reported through the catch
                // below.
                return retrofitResponse.body() ?: throw UnexpectedResponseContentException(context)
            } else {
                // An error body that parses may throw its own exception here; if it returns, the
                // status code decides what is thrown next.
                handleServiceErrorResponse(retrofitResponse)

                when (retrofitResponse.code()) {
                    HttpURLConnection.HTTP_NOT_FOUND -> throw NetworkCommunicationException.createResourceNotFoundException(retrofitResponse.raw().request.url.toUrl(), context)
                    // For 401 and 403, the WWW-Authenticate header may throw a more specific
                    // error; if it does not, the generic HTTP exception below is thrown.
                    HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> handleWwwAuthenticateBearerError(retrofitResponse.raw())
                }
                throw NetworkCommunicationException.createHttpException(retrofitResponse.code(), retrofitResponse.message(), context)
            }
        } catch (e: Exception) {
            val apiPath = call.request().url.toString()
            // isSuccessful covers only 2xx, so a 304 reaches this catch through
            // createHttpException. A 304 on a path ending "authclient-android.json" is reported as
            // a normal API_REQUEST and is not logged, but it is still rethrown.
            val isValidStatusCode = retrofitResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED && apiPath.endsWith("authclient-android.json")
            val eventMap = if (isValidStatusCode) {
                mutableMapOf<MetricsAttributeName, String>(
                    MetricsAttributeName.EVENT_CATEGORY to MetricsEventName.API_REQUEST.value,
                    MetricsAttributeName.API_PATH to apiPath,
                    MetricsAttributeName.HTTP_STATUS_CODE to retrofitResponse.code().toString()
                )
            } else {
                // The status code is recorded both as the HTTP status and as the error code; a
                // null exception message is recorded as the text "null".
                mutableMapOf<MetricsAttributeName, String>(
                    MetricsAttributeName.EVENT_CATEGORY to "error",
                    MetricsAttributeName.API_PATH to call.request().url.toString(),
                    MetricsAttributeName.HTTP_STATUS_CODE to retrofitResponse.code().toString(),
                    MetricsAttributeName.ERROR_CODE to retrofitResponse.code().toString(),
                    MetricsAttributeName.ERROR_DESCRIPTION to e.message.toString()
                )
            }
            retrofitResponse.headers()["intuit_tid"]?.let {
                if (it.isNotBlank()) {
                    eventMap[MetricsAttributeName.TRANSACTION_ID] = it
                }
            }
            retrofitResponse.headers()["intuit_flowid"]?.let {
                if (it.isNotBlank()) {
                    eventMap[MetricsAttributeName.FLOW_ID] = it
                }
            }
            MetricsEventBroadcaster.broadcastEvent(
                eventName = MetricsEventName.API_REQUEST.value,
                eventAttributes = eventMap,
                offeringId = authProvider.offeringId,
                true
            )
            if (!isValidStatusCode) {
                // A 499 IUSServiceException with USER_NOT_FOUND is not logged, but it is still
                // broadcast and rethrown.
                if (!((e is IUSServiceException && e.httpStatusCode == 499) && (e.errorType == IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND))) {
                    Logger.getInstance().logError("Error response from call to $apiPath")
                    Logger.getInstance().log(e)
                }
            }
            // Exceptions that are already mapped pass through unchanged, and the others are
            // wrapped with the response's code and message.
            if (e is NetworkCommunicationException) {
                throw e
            } else {
                throw NetworkCommunicationException.createHttpException(retrofitResponse.code(), retrofitResponse.message(), e, context)
            }
        }
    }

    /**
     * Converts the body with Retrofit's converter without consuming it, by reading a peeked copy
     * of the body so that the original response body stays available.
     */
    fun Response.convertSuccessfulBodyNonDestructive(): T? {
        // Long.MAX_VALUE puts no cap on the peek, so the whole body is buffered in memory.
        try {
            return retrofit.responseBodyConverter<T>(responseBodyType, emptyArray())
                .convert(peekBody(Long.MAX_VALUE))
        } catch (throwable: Throwable) {
            throw handleBodyConversionException(throwable)
        }
    }

    /**
     * Converts the OkHttp [Response] into a [retrofit2.Response]. A successful body is converted with
     * Retrofit's converter; an error body is kept as is, or replaced by an empty JSON body when missing.
     */
    fun Response.toRetrofitResponse(): retrofit2.Response<T> {
        try {
            // Only 2xx responses are converted. Other codes keep their raw body for
            // handleServiceErrorResponse to parse.
            return if (isSuccessful) {
                retrofit2.Response.success(
                    retrofit.responseBodyConverter<T>(responseBodyType, emptyArray()).convert(body
                    ),
                    this
                )
            } else {
                retrofit2.Response.error(
                    body ?: "".toResponseBody("application/json".toMediaTypeOrNull()),
                    this
                )
            }
        } catch (throwable: Throwable) {
            throw handleBodyConversionException(throwable)
        }
    }

    private fun Response.handleBodyConversionException(throwable: Throwable): NetworkCommunicationException {
        // Parse and format failures become UnexpectedResponseContentException, which is a
        // NetworkCommunicationException as the return type requires. Any other failure becomes an
        // HTTP exception built from this response's code and message.
        return if (throwable is MalformedJsonException ||
            throwable is JsonSyntaxException ||
            throwable is IllegalStateException ||
            throwable is MalformedURLException ||
            throwable is EOFException
        ) {
            UnexpectedResponseContentException(context, throwable)
        } else {
            NetworkCommunicationException.createHttpException(
                code,
                message,
                throwable,
                context
            )
        }
    }

    private fun handleServiceErrorResponse(response: retrofit2.Response<T>) {
        val errorBody: ServiceErrorResponse? = try {
            // string() reads and closes the error body, so it can be read only once. Gson returns
            // null for an empty body, and in that case nothing is handled.
            Gson().fromJson(response.errorBody()!!.string(), errorBodyType)
        } catch (e: Exception) {
            // Logs only the last dotted segment of the type name; for example, a.b.FooError
            // becomes "FooError".
            val typeStr = errorBodyType.toString().split(".").last()
            Logger.getInstance().logDebug("Failed to parse response error body into $typeStr.")
            Logger.getInstance().log(e)
            null
        }
        // Only parsing is guarded by the try, so an exception from handleResponse propagates to
        // validateResponse's catch.
        errorBody?.handleResponse(response.raw(), context, authProvider)
    }

    /**
     * Parses a Bearer "WWW-Authenticate" response header and turns its error and error description
     * into an [AuthorizationServerException] for an expired token, or a [NetworkCommunicationException]
     * otherwise. Other parsing failures are only logged.
     */
    private fun handleWwwAuthenticateBearerError(response: Response) {
        @Suppress("PropertyName") val AUTHENTICATION_HEADER_KEY = "WWW-Authenticate"

        val wwwAuthenticateHeader = response.header(AUTHENTICATION_HEADER_KEY)
        try {
            // A missing header, or one that does not look like a Bearer challenge, skips parsing,
            // and the method returns normally.
            if (WwwAuthenticateHeaderParser.isHeaderLikelyToBeBearerTokenWwwAuthenticateFormatted(wwwAuthenticateHeader)) {
                // Only the first challenge is used. A failed cast or parse is logged by the catch
                // below and does not propagate.
                val wwwAuthenticateBearerChallenge = WwwAuthenticateHeaderParser.parse(wwwAuthenticateHeader).challenges[0] as BearerChallenge

                val errorType = wwwAuthenticateBearerChallenge.error
                // The description falls back to the error type. For example, error "invalid_token"
                // with description "Token expired at noon" matches the check below
                // case-insensitively and throws INVALID_TOKEN.
                val errorDescription = wwwAuthenticateBearerChallenge.errorDescription ?: errorType
                if (errorType?.lowercase(Locale.getDefault()) == "invalid_token" && errorDescription?.lowercase(Locale.getDefault())?.startsWith("token expired") == true) {
                    throw AuthorizationServerException.createAuthorizationServerException(
                        androidContext = context,
                        serverErrorResponse = null,
                        serverError = AuthorizationServerError.INVALID_TOKEN
                    )
                }
                // Example: error "insufficient_scope" with no description gives the server-error
                // tag, then "insufficient_scope, ", then the description tag and
                // "insufficient_scope" again.
                if (errorType != null || errorDescription != null) {
                    val serverErrorTitle = context.getString(com.intuit.spc.authorization.R.string.alert_dialog_server_error_tag)
                    val errorDescriptionTitle = context.getString(com.intuit.spc.authorization.R.string.alert_dialog_error_description_tag)
                    throw NetworkCommunicationException(message = "$serverErrorTitle$errorType, $errorDescriptionTitle$errorDescription")
                }
            }
        } catch (e: Exception) {
            // Only a NetworkCommunicationException escapes this method. Any other exception,
            // including the one thrown above, is logged and the method returns normally.
            if (e is NetworkCommunicationException) {
                throw e
            }
            else {
                Logger.getInstance().log(e)
            }
        }
    }
}
