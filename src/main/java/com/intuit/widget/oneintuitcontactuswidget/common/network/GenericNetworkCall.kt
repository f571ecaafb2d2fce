/*
 * Builds and interprets one widget HTTP call whose request is a RequestPayload and whose
 * successful body is decoded into RSP. The body property serializes the payload for DELETE, PUT
 * and POST, wrapping it with simulation data in the DEV environment, and getUrl assembles base
 * URL, endpoint and query string. The transport then reports back through onResponseReceived or
 * onHttpErrorResponseReceived, which log the outcome via logInfo or logError and hand it to the
 * ResponseCallback as a decoded payload, an empty response, or a recoverable or non-recoverable
 * error. Subclasses tune this through isRecoverableError, considerEmptyResponseAsError and
 * getQueryParams.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.intuit.appshellwidgetinterface.sandbox.Environment
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.widget.oneintuitcontactuswidget.common.model.DevPayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.BuildConfig
import com.lorlemex.data.util.MintSharedPreferences
import java.util.UUID

/**
 * The callback is passed to the superclass cast as ErrorCallbacks?, and responseType is the class
 * Gson decodes a successful body into.
 */
abstract class GenericNetworkCall<RSP>(
    sandbox: ISandbox?,
    var widgetDataModel: WidgetDataModel?,
    var requestPayload: RequestPayload,
    var callback: ResponseCallback?,
    var responseType: Class<RSP>
) : AbstractNetworkCall(sandbox, callback as ErrorCallbacks?), UrlBuilder {

    /**
     * Matches the sandbox's server environment string to an Environment constant by exact name; a
     * missing sandbox, context, server info or an unmatched name yields null, which body treats as
     * not DEV.
     */
    fun getEnvironment(): Environment? =
        sandbox?.contextDelegate?.serverInfo?.environment?.let { env -> Environment.values().firstOrNull { it.name == env } }

    /**
     * With no workflowId on the model, each read returns a fresh lowercase random UUID, so two
     * reads need not match; the log calls below read widgetDataModel directly and log an empty
     * string instead.
     */
    override val workflowId: String
        get() =
            widgetDataModel?.workflowId ?: UUID.randomUUID().toString().lowercase()

    override val body: ByteArray?
        get() {
            // Only DELETE, PUT and POST carry a body; every other method sends null.
            return when (methodType) {
                NetworkRequest.Method.DELETE,
                NetworkRequest.Method.PUT,
                NetworkRequest.Method.POST -> {

                    var gson = Gson()
                    var postData = gson.toJson(requestPayload).toByteArray()

                    if (BuildConfig.DEBUG) {
                        println(gson.toJson(requestPayload))
                    }

                    // In DEV the already-serialized request bytes are nested in a DevPayload
                    // together with the model's simulationData and the whole object is serialized
                    // again, so the server receives the wrapper rather than the bare payload.
                    if (Environment.DEV == getEnvironment()) {
                        val json = gson.toJson(
                            DevPayload(widgetDataModel?.simulationData, postData)
                        )
                        postData = json.toByteArray()

                        if (BuildConfig.DEBUG) {
                            println(String(postData))
                        }
                    }

                    postData
                }
                else -> {
                    null
                }
            }
        }

    override fun onHttpErrorResponseReceived(response: StringNetworkResponse) {
        // When callback is null nothing is logged or reported; otherwise each branch below reports
        // through onRecoverableError or onNonRecoverableError.
        callback?.apply {
            response.data?.let {
                if(BuildConfig.DEBUG) {
                    println(it)
                }

                // An empty error body is always non-recoverable here, unlike the success path,
                // which consults considerEmptyResponseAsError; the return leaves the whole method
                // because apply and let are inline.
                if(it.isEmpty()) {
                    logError(
                        type = LogLevelType.error,
                        networkErrorType = NetworkErrorTypes.ERROR_EMPTY_RESPONSE,
                        statusCode = response.statusCode,
                        fullMessage = NetworkErrorTypes.ERROR_EMPTY_RESPONSE.rawValue,
                        networkTimeMs = response.networkTimeMs,
                        transactionId = response.transactionId,
                        workflowId = widgetDataModel?.workflowId ?: ""
                    )
                    onNonRecoverableError(tag, NetworkErrorTypes.ERROR_EMPTY_RESPONSE, null)
                    return
                }

                // Uses dateDecodingFormat so date fields in the error payload parse the same way
                // as in success payloads.
                val gson: Gson = GsonBuilder().setDateFormat(dateDecodingFormat).create()

                try {
                    val errorResponse =
                        gson.fromJson(response.data, ErrorResponsePayload::class.java)

                    val errorType = errorType(errorResponse.type)

                    // Recoverable errors are logged as warnings carrying the server's error code
                    // and isRecoverable = true; non-recoverable ones are logged as errors without
                    // the code.
                    if (isRecoverableError(
                            httpCode = response.statusCode,
                            errorResponse = errorResponse
                        )
                    ) {
                        logError(
                            type = LogLevelType.warn,
                            networkErrorType = errorType,
                            statusCode = response.statusCode,
                            fullMessage = errorResponse.message,
                            networkTimeMs = response.networkTimeMs,
                            errorCode = errorResponse.code,
                            isRecoverable = true,
                            transactionId = response.transactionId,
                            workflowId = widgetDataModel?.workflowId ?: ""
                        )
                        onRecoverableError(tag, errorType, errorResponse)
                    } else {
                        logError(
                            type = LogLevelType.error,
                            networkErrorType = errorType,
                            statusCode = response.statusCode,
                            fullMessage = errorResponse.message,
                            networkTimeMs = response.networkTimeMs,
                            transactionId = response.transactionId,
                            workflowId = widgetDataModel?.workflowId ?: ""
                        )
                        onNonRecoverableError(tag, errorType, errorResponse)
                    }
                } catch (ex: JsonSyntaxException) {
                    // Malformed JSON is reported with the Gson exception message as log text and
                    // no payload for the callback.
                    logError(
                        type = LogLevelType.error,
                        networkErrorType = NetworkErrorTypes.ERROR_RESPONSE_PARSE_ERROR,
                        statusCode = response.statusCode,
                        fullMessage = ex.message,
                        networkTimeMs = response.networkTimeMs,
                        transactionId = response.transactionId,
                        workflowId = widgetDataModel?.workflowId ?: ""
                    )

                    println(ex.message)
                    onNonRecoverableError(
                        tag,
                        NetworkErrorTypes.ERROR_RESPONSE_PARSE_ERROR,
                        null
                    )
                }

            } ?: kotlin.run {

                // Reached only when the error response has no data at all, as distinct from an
                // empty string.
                logError(
                    type = LogLevelType.error,
                    networkErrorType = NetworkErrorTypes.ERROR_DATA_NULL,
                    statusCode = response.statusCode,
                    fullMessage = NetworkErrorTypes.ERROR_DATA_NULL.rawValue,
                    networkTimeMs = response.networkTimeMs,
                    transactionId = response.transactionId,
                    workflowId = widgetDataModel?.workflowId ?: ""
                )

                onNonRecoverableError(tag, NetworkErrorTypes.ERROR_DATA_NULL, null)
            }
        }
    }

    /**
     * Maps the error payload's type string: only an exact "CLIENT" becomes CLIENT_ERROR, while
     * "SERVER" and any other value, e.g. "TIMEOUT", become SERVICE_ERROR.
     */
    private fun errorType(errorType: String) = when (errorType) {
        "SERVER" -> {
            NetworkErrorTypes.SERVICE_ERROR
        }
        "CLIENT" -> {
            NetworkErrorTypes.CLIENT_ERROR
        }
        else -> {
            NetworkErrorTypes.SERVICE_ERROR
        }
    }

    /**
     * Not recoverable by default and may be overridden by the clients
     */
    open fun isRecoverableError(httpCode: Int, errorResponse: ErrorResponsePayload) =
        false

    /**
     * Treats an empty response as an error by default and may be overridden by the clients
     */
    open fun considerEmptyResponseAsError() = true

    /**
     * Default is no Query Params and may be overridden by the clients
     */
    override fun getQueryParams(): String {
        return ""
    }

    /**
     * Success-path counterpart of onHttpErrorResponseReceived, reporting DATA_NULL, EMPTY_RESPONSE
     * and RESPONSE_PARSE_ERROR instead of their ERROR_ variants.
     */
    override fun onResponseReceived(response: StringNetworkResponse) {
        callback?.apply {
            response.data?.let {
                if (BuildConfig.DEBUG) {
                    // printResponseForDebug caps debug output: 0 prints the whole body; otherwise
                    // a cap of 100 prints the first 100 characters of a 250-character body and all
                    // of a 40-character one.
                    val responseSize = printResponseForDebug()

                    if (responseSize == 0) {
                        println(it)
                    } else {
                        val debugString =

                            it.substring(0, it.length.coerceAtMost(responseSize))

                        println(debugString)
                    }
                }

                if (it.isEmpty()) {
                    // Overriding considerEmptyResponseAsError to false routes an empty body to
                    // onEmptyResponseReceived with nothing logged.
                    if (considerEmptyResponseAsError()) {
                        logError(
                            type = LogLevelType.error,
                            networkErrorType = NetworkErrorTypes.EMPTY_RESPONSE,
                            statusCode = response.statusCode,
                            fullMessage = NetworkErrorTypes.EMPTY_RESPONSE.rawValue,
                            networkTimeMs = response.networkTimeMs,
                            transactionId = response.transactionId,
                            workflowId = widgetDataModel?.workflowId ?: ""
                        )
                        onNonRecoverableError(tag, NetworkErrorTypes.EMPTY_RESPONSE, null)
                    } else {
                        onEmptyResponseReceived(tag)
                    }
                    return
                }

                val gson: Gson = GsonBuilder().setDateFormat(dateDecodingFormat).create()
                try {

                    val responsePayload = gson.fromJson(response.data, responseType)
                    // The success is logged before the callback runs.
                    logInfo(
                        statusCode = response.statusCode,
                        fullMessage = "$tag call is successful",
                        networkTimeMs = response.networkTimeMs,
                        transactionId = response.transactionId,
                        workflowId = widgetDataModel?.workflowId ?: ""
                    )
                    // The decoded value is cast to ResponsePayload before delivery, so
                    // responseType has to be a ResponsePayload type.
                    onResponseReceived(tag, responsePayload as ResponsePayload)
                } catch (ex: JsonSyntaxException) {
                    logError(
                        type = LogLevelType.error,
                        networkErrorType = NetworkErrorTypes.RESPONSE_PARSE_ERROR,
                        statusCode = response.statusCode,
                        fullMessage = ex.message,
                        networkTimeMs = response.networkTimeMs,
                        transactionId = response.transactionId,
                        workflowId = widgetDataModel?.workflowId ?: ""
                    )
                    println(ex.message)
                    onNonRecoverableError(tag, NetworkErrorTypes.RESPONSE_PARSE_ERROR, null)
                }

            } ?: kotlin.run {

                logError(
                    type = LogLevelType.error,
                    networkErrorType = NetworkErrorTypes.DATA_NULL,
                    statusCode = response.statusCode,
                    fullMessage = NetworkErrorTypes.DATA_NULL.rawValue,
                    networkTimeMs = response.networkTimeMs,
                    transactionId = response.transactionId,
                    workflowId = widgetDataModel?.workflowId ?: ""
                )

                onNonRecoverableError(tag, NetworkErrorTypes.DATA_NULL, null)
            }
        }
    }

    override fun getUrl(env: Environment): String {
        // Any environment other than PROD or E2E uses devUrl; the app's "custom" environment (its endpoint settings)
        // sends the calls to its REST server.
        var url = if ("custom" == MintSharedPreferences.getEnvironment()) MintSharedPreferences.getEpRest() + getEndPoint() else when (env) {
            Environment.PROD -> getProdUrl() + getEndPoint()

            Environment.E2E -> getPreProdUrl() + getEndPoint()

            Environment.DEV -> getDevUrl() + getEndPoint()

            else -> getDevUrl() + getEndPoint()
        }
        // getQueryParams is read once for the check and again for the value, so an override needs
        // to return the same string both times; an empty result adds no '?'.
        var queryParam = if (getQueryParams() == "") {
            ""
        } else {
            "?${getQueryParams()}"
        }

        // In DEV every method except POST also carries simulationData in the query: params "a=1"
        // with simulation "sim=x" give "?a=1&sim=x", and no params give "?sim=x"; PUT and DELETE
        // thus get it both here and in the body wrapper.
        if (env == Environment.DEV &&
            methodType != NetworkRequest.Method.POST
        ) {
            widgetDataModel?.simulationData?.let {
                queryParam = if (queryParam == "") {
                    "?${it.asQueryParam}"
                } else {
                    "$queryParam&${it.asQueryParam}"
                }
            }
        }

        if (queryParam.isNotEmpty()) {
            url += queryParam
        }

        if (BuildConfig.DEBUG) {
            println("url.$tag" + " = $url")
        }

        return url
    }
}
