/*
 * Runs one network call, with subclasses supplying the URL, tag and body. makeRequest checks the
 * callback, sandbox and auth delegate, then builds a NetworkRequest from the overridable
 * properties. When the auth type is USER it adds auth headers, then hands the request to the
 * shared NetworkManager provider with this object as the response callback. Results come back
 * through onHttpResponseReceived, which passes 2xx responses to the subclass and sorts failures
 * into auth, client, server, network, timeout and malformed-URL handlers. Each handler logs
 * through WidgetLogger with an event name built from the tag and status, then reports to
 * ErrorCallbacks. After cancel, makeRequest does nothing and failures are still logged but no
 * longer reported.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

import android.content.Context

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.Environment
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

import java.util.UUID

/**
 * Implements both response callback interfaces itself, so it passes this to the provider and
 * receives its own results; sandbox and baseCallback are vars so cancel can clear them.
 */
abstract class AbstractNetworkCall(
    var sandbox: ISandbox?,
    private var baseCallback: ErrorCallbacks?
) : HttpNetworkResponseCallback, NetworkResponseCallback {

    //region abstract variables
    abstract fun getUrl(env: Environment): String
    /**
     * Prefix of every log event name and the requestTag given to the provider; also passed to each
     * ErrorCallbacks method so one listener can tell several calls apart.
     */
    abstract val tag: String
    /**
     * Copied onto the request unchanged by getNetworkRequest, including when null.
     */
    abstract val body: ByteArray?
    //endregion

    //region Optional Network Overrides

    open val dateEncodingFormat = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Used by handleDefaultHttpErrorResponse to configure the Gson parser for error bodies.
     */
    open val dateDecodingFormat = "yyyy-MM-dd'T'HH:mm:ssZ"

    open val timeOut: Int
        get() {
            // Copied into the request's timeOut by getNetworkRequest.
            return 60000
        }

    open val methodType: NetworkRequest.Method
        get() {
            return NetworkRequest.Method.POST
        }

    open val authType: NetworkRequest.AuthHeaderType
        get() {
            // USER makes sendRequest fetch headers from the sandbox's authentication delegate
            // before sending; any other value sends without them.
            return NetworkRequest.AuthHeaderType.USER
        }

    open val contentType: NetworkRequest.ContentType
        get() {
            return NetworkRequest.ContentType.JSON_UTF_8
        }

    open val headers: MutableMap<String, String>
        get() {
            // Built fresh on every read, so the auth headers merged in later go into this
            // request's own map rather than a shared one.
            val headers = mutableMapOf<String, String>()
            // Reads workflowId, which is a new UUID on every access, so each built request carries
            // its own intuit_tid.
            headers["intuit_tid"] = workflowId
            // Derived from contentType, so overriding contentType changes this header as well.
            headers["Content-Type"] = contentType.rawValue
            return headers
        }

    open val workflowId: String
        get() {
            // Two reads give two different ids; read it once if the same value is needed in more
            // than one place.
            return UUID.randomUUID().toString().lowercase()
        }

    /**
     * override if you want a custom handling for your http error response
     */
    open fun useDefaultErrorClassification(): Boolean {
        return true
    }

    //endregion

    //region Error/Response Callbacks
    /**
     * NetworkResponseCallback overrides
     */
    override fun onAuthError(
        statusCode: Int,
        message: String?,
        networkTimeMs: Long,
        transactionId: String
    ) {
        // Reached both for an HTTP 401 or 403 and for a failed or empty auth-header fetch, which
        // arrives as status 401, zero time and an empty transaction id.
        logError(
            type = LogLevelType.error,
            networkErrorType = NetworkErrorTypes.AUTH_ERROR,
            statusCode = statusCode,
            fullMessage = message,
            networkTimeMs = networkTimeMs,
            transactionId = transactionId
        )

        // Auth failures go to the dedicated onAuthError rather than to the recoverable or
        // non-recoverable pair.
        baseCallback?.let {
            baseCallback?.onAuthError(
                tag = tag,
                error = NetworkErrorTypes.AUTH_ERROR
            )
        }
    }

    override fun onServerError(
        statusCode: Int,
        message: String?,
        networkTimeMs: Long,
        transactionId: String,
        errorResponse: ErrorResponsePayload?
    ) {
        logError(
            type = LogLevelType.error,
            networkErrorType = NetworkErrorTypes.SERVICE_ERROR,
            statusCode = statusCode,
            fullMessage = message,
            networkTimeMs = networkTimeMs,
            transactionId = transactionId
        )

        // Under the default classification this covers every status that is not 2xx, 401, 403 or
        // in 400..499, such as 500 or 304, and reports it as recoverable.
        baseCallback?.let {
            baseCallback?.onRecoverableError(
                tag = tag,
                error = NetworkErrorTypes.SERVICE_ERROR,
                errorResponse = errorResponse
            )
        }
    }

    override fun onClientError(
        statusCode: Int,
        message: String?,
        networkTimeMs: Long,
        transactionId: String,
        errorResponse: ErrorResponsePayload?
    ) {
        logError(
            type = LogLevelType.error,
            networkErrorType = NetworkErrorTypes.CLIENT_ERROR,
            statusCode = statusCode,
            fullMessage = message,
            networkTimeMs = networkTimeMs,
            transactionId = transactionId
        )

        baseCallback?.let {
            // 4xx statuses other than 401 and 403 are reported as non-recoverable.
            baseCallback?.onNonRecoverableError(
                tag = tag,
                error = NetworkErrorTypes.CLIENT_ERROR,
                errorResponse = errorResponse
            )
        }
    }

    /**
     * Unlike the other handlers, this one logs nothing; it only reports a recoverable error.
     */
    override fun onNoNetwork() {
        baseCallback?.let {
            baseCallback?.onRecoverableError(
                tag = tag,
                error = NetworkErrorTypes.NO_NETWORK,
                errorResponse = null
            )
        }
    }

    override fun onNetworkError(
        statusCode: Int,
        message: String?,
        networkTimeMs: Long,
        transactionId: String
    ) {
        // Network and timeout failures are logged at warn level; the other failures are logged at
        // error level.
        logError(
            type = LogLevelType.warn,
            networkErrorType = NetworkErrorTypes.NETWORK_ERROR,
            statusCode = statusCode,
            fullMessage = message,
            networkTimeMs = networkTimeMs,
            transactionId = transactionId
        )

        baseCallback?.let {
            baseCallback?.onRecoverableError(
                tag = tag,
                error = NetworkErrorTypes.NETWORK_ERROR,
                errorResponse = null
            )
        }
    }

    override fun onTimeOutError(
        statusCode: Int,
        message: String?,
        networkTimeMs: Long,
        transactionId: String
    ) {
        logError(
            type = LogLevelType.warn,
            networkErrorType = NetworkErrorTypes.TIMEOUT_ERROR,
            statusCode = statusCode,
            fullMessage = message,
            networkTimeMs = networkTimeMs,
            transactionId = transactionId
        )

        baseCallback?.let {
            baseCallback?.onRecoverableError(
                tag = tag,
                error = NetworkErrorTypes.TIMEOUT_ERROR,
                errorResponse = null
            )
        }
    }

    override fun onMalformedUrlError(
        statusCode: Int,
        message: String?,
        networkTimeMs: Long,
        transactionId: String
    ) {
        logError(
            type = LogLevelType.error,
            networkErrorType = NetworkErrorTypes.MALFORMED_REQUEST_ERROR,
            statusCode = statusCode,
            fullMessage = message,
            networkTimeMs = networkTimeMs,
            transactionId = transactionId
        )

        baseCallback?.let {
            // Logged at error level but still reported as recoverable.
            baseCallback?.onRecoverableError(
                tag = tag,
                error = NetworkErrorTypes.MALFORMED_REQUEST_ERROR,
                errorResponse = null
            )
        }
    }

    /**
     * Logs a successful call; workflowId defaults to an empty string.
     */
    fun logInfo(
        statusCode: Int,
        fullMessage: String?,
        networkTimeMs: Long,
        transactionId: String,
        workflowId: String = ""
    ) {
        // Does nothing once cancel has cleared the sandbox, because the app name comes from it.
        // Example: tag FOO and status 200 give the event name FOO_SUCCESS_200_.
        sandbox?.let { sandbox ->
            val eventName =
                tag + "_SUCCESS_" + statusCode + "_"
            val appName = sandbox.contextDelegate.hostAppInfo.appName

            // The subclass hook fills the map first, and the fixed keys below are added
            // afterwards, so a subclass entry with the same key is replaced.
            val additionAttrs = addAdditionalInfoForLog(mutableMapOf())

            additionAttrs += mutableMapOf(
                "AppName" to appName,
                "Component" to "ContactUs",
                "NetworkCall" to tag,
                "Latency" to networkTimeMs.toString(),
                "StatusCode" to statusCode.toString(),
                "tid" to transactionId,
                "workflowId" to workflowId
            )

            // Message is added only when it is non-null.
            fullMessage?.let { message ->
                additionAttrs += mutableMapOf("Message" to message)
            }
            WidgetLogger.logInfo(eventName, additionAttrs)
        }
    }

    /**
     * Hook for subclasses. It receives an empty map, and its return value is the map that both log
     * methods fill and send, so it may return a different map.
     */
    open fun addAdditionalInfoForLog(additionalInfo: MutableMap<String, Any>): MutableMap<String, Any> {
        return additionalInfo
    }

    /**
     * Logs a failed call; the workflowId argument is not added to the log attributes.
     */
    fun logError(
        type: LogLevelType,
        networkErrorType: NetworkErrorTypes,
        statusCode: Int,
        fullMessage: String?,
        networkTimeMs: Long,
        errorCode: String = "DEFAULT",
        isRecoverable: Boolean = false,
        transactionId: String = "",
        workflowId: String = ""
    ) {
        // Example: tag FOO, status 500 and the default errorCode give FOO_<rawValue>_500_DEFAULT,
        // where rawValue comes from networkErrorType.
        val errorEventName =
            tag + "_" + networkErrorType.rawValue + "_" + statusCode + "_" + errorCode

        // Unlike logInfo, this does not need the sandbox and adds no AppName, so errors are still
        // logged after cancel.
        val additionAttrs = addAdditionalInfoForLog(mutableMapOf())

        additionAttrs += mutableMapOf(
            "Component" to "ContactUs",
            "ErrorClass" to "NetworkCall",
            "NetworkCall" to tag,
            "ErrorType" to networkErrorType.rawValue,
            "Latency" to networkTimeMs.toString(),
            "StatusCode" to statusCode.toString(),
            "ErrorCode" to errorCode,
            "isRecoverable" to isRecoverable.toString(),
            "tid" to transactionId
        )

        fullMessage?.let {
            additionAttrs += mutableMapOf("Message" to it)
        }

        WidgetLogger.log(type, errorEventName, additionAttrs)
    }
    //endregion

    //region Network Call
    fun makeRequest(context: Context) {
        // With no baseCallback, nothing is sent or reported. The delegate check below applies even
        // when authType is not USER.
        baseCallback?.let { baseCallBack ->
            sandbox?.let { sandbox ->
                if (sandbox.authenticationDelegate == null) {
                    baseCallBack.onNonRecoverableError(
                        tag = tag,
                        error = NetworkErrorTypes.AUTH_DELEGATE_NULL,
                        errorResponse = null
                    )
                    // Because let is inline, this return exits makeRequest itself and not just the
                    // lambda.
                    return
                }

                // All property overrides are read at this moment, when the request is built.
                sendRequest(
                    context = context,
                    sandbox = sandbox,
                    networkRequest = getNetworkRequest(getEnvironment(sandbox)),
                    callback = this
                )
            } ?: run {
                baseCallBack.onNonRecoverableError(
                    tag = tag,
                    error = NetworkErrorTypes.SANDBOX_NULL,
                    errorResponse = null
                )
            }
        }
    }

    /**
     * Each getter is read once here, so headers holds a single intuit_tid for this request.
     */
    fun getNetworkRequest(env: Environment): NetworkRequest {
        val networkRequest = NetworkRequest()
        networkRequest.requestMethod = methodType
        networkRequest.authHeaderType = authType
        networkRequest.contentType = contentType
        networkRequest.url = getUrl(env)
        networkRequest.tag = tag
        networkRequest.timeOut = timeOut
        networkRequest.body = body
        networkRequest.headers = headers
        return networkRequest
    }

    private fun getEnvironment(sandbox: ISandbox): Environment {
        // Matches the sandbox's environment string against enum names exactly, case included; an
        // unknown or differently cased string falls back to DEV.
        return Environment.values().firstOrNull { it.name == sandbox.contextDelegate.serverInfo.environment } ?: Environment.DEV
    }

    protected val networkProvider: NetworkProvider?
        get() {
            // Looked up on every send from the NetworkManager singleton; a null provider leads to
            // NETWORK_PROVIDER_NULL.
            return NetworkManager.INSTANCE.networkProvider
        }

    private fun sendRequest(
        context: Context,
        sandbox: ISandbox,
        networkRequest: NetworkRequest,
        callback: NetworkResponseCallback
    ) {
        if (networkRequest.authHeaderType == NetworkRequest.AuthHeaderType.USER) {
            sendRequestWithUserAuth(context, sandbox.authenticationDelegate, networkRequest, callback)
        } else {
            sendRequestActual(context, networkRequest)
        }
    }

    private fun sendRequestWithUserAuth(
        context: Context,
        authDelegate: IAuthenticationDelegate,
        networkRequest: NetworkRequest,
        callback: NetworkResponseCallback
    ) {
        // The fetch is asynchronous, and the request is sent only from onSuccess after the auth
        // headers have been merged in.
        authDelegate.getAuthHeaders(object : ICompletionCallback<Any> {
            override fun onFailure(error: AppShellError) {
                // Routed through this class's own onAuthError, so it is logged and reported just
                // like a server 401.
                callback.onAuthError(
                    statusCode = 401,
                    message = "CouldNotGetAuthHeader",
                    networkTimeMs = 0,
                    transactionId = ""
                )
            }

            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(response: Any) {
                if (response is MutableMap<*, *>) {
                    // Unchecked cast: only the fact that it is a map is checked, not its key and
                    // value types.
                    val authHeaders = response as? MutableMap<String, String>

                    // An empty map is treated as a failure, the same way as a failed fetch.
                    if (authHeaders.isNullOrEmpty()) {
                        callback.onAuthError(
                            statusCode = 401,
                            message = "CouldNotGetAuthHeader",
                            networkTimeMs = 0,
                            transactionId = ""
                        )
                    } else {
                        // putAll overwrites any existing header with the same key. If the request
                        // has no header map, the auth map becomes its headers.
                        networkRequest.headers?.putAll(authHeaders) ?: run {
                            networkRequest.headers = authHeaders
                        }

                        sendRequestActual(context, networkRequest)
                    }
                }
            }
        })
    }

    private fun sendRequestActual(context: Context, networkRequest: NetworkRequest) {
        // Skipped entirely if cancel cleared baseCallback while the auth fetch was pending.
        baseCallback?.let { baseCallback ->
            this.networkProvider?.sendRequest(
                context = context,
                networkRequest = networkRequest,
                requestTag = tag,
                callback = this
            ) ?: run {
                baseCallback.onNonRecoverableError(
                    tag = tag,
                    error = NetworkErrorTypes.NETWORK_PROVIDER_NULL,
                    errorResponse = null
                )
            }
        }
    }
    //endregion

    //region HTTP response

    /**
     * Routes 2xx responses to onResponseReceived, 401/403 to onAuthError and every other
     * status either to the default classification or to onErrorResponseReceived.
     */
    override fun onHttpResponseReceived(response: StringNetworkResponse) {
        // Example: 204 goes to onResponseReceived and 403 goes to onAuthError with no message.
        // Under the default classification, 404 goes to onClientError and 503 to onServerError.
        if (response.statusCode >= 200 && response.statusCode <= 299) {
            onResponseReceived(response)
        } else {
            if (response.statusCode == 401 || response.statusCode == 403) {
                onAuthError(
                    statusCode = response.statusCode,
                    message = null,
                    networkTimeMs = response.networkTimeMs,
                    transactionId = response.transactionId
                )
            } else {
                if (useDefaultErrorClassification()) {
                    handleDefaultHttpErrorResponse(response)
                } else {
                    // With the default classification turned off, the subclass receives the raw
                    // status and response, and no logging or ErrorCallbacks report happens here.
                    onErrorResponseReceived(response.statusCode, response)
                }
            }
        }
    }

    /**
     * HttpNetworkResponseCallback
     */
    abstract override fun onResponseReceived(response: StringNetworkResponse)

    override fun onHttpErrorResponseReceived(response: StringNetworkResponse) {
    }

    /**
     * Parses the error body and reports 4xx statuses as client errors and all others as server errors.
     */
    private fun handleDefaultHttpErrorResponse(response: StringNetworkResponse) {
        // A new parser is built for each error response, using dateDecodingFormat.
        val gson = GsonBuilder().setDateFormat(dateDecodingFormat).create()

        var errorResponse: ErrorResponsePayload? = null

        if (response.data != null) {
            try {
                // The raw data string is still passed below as the message, whether or not parsing
                // succeeds.
                errorResponse = gson.fromJson(response.data, ErrorResponsePayload::class.java)
            } catch (e: JsonSyntaxException) {
                // an unparsable body leaves the payload null
            }

        }

        // 401 and 403 never reach this check, because they were sent to onAuthError earlier.
        if (response.statusCode in 400..499) {
            onClientError(
                statusCode = response.statusCode,
                message = response.data,
                networkTimeMs = response.networkTimeMs,
                transactionId = response.transactionId,
                errorResponse = errorResponse
            )
        } else {
            onServerError(
                statusCode = response.statusCode,
                message = response.data,
                networkTimeMs = response.networkTimeMs,
                transactionId = response.transactionId,
                errorResponse = errorResponse
            )
        }
    }

    open fun printResponseForDebug(): Int {
        return 0
    }

    open fun onErrorResponseReceived(httpStatusCode: Int, response: StringNetworkResponse) {
    }
    //endregion

    fun cancel() {
        // Clearing both references stops later ErrorCallbacks reports and info logging; the
        // provider is not called here.
        baseCallback = null
        sandbox = null
    }
}
