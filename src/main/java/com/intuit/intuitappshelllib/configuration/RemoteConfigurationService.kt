/*
 * Fetches a JSON configuration document with an HTTP GET and reports the result asynchronously
 * through an ICompletionCallback. fetchConfiguration creates the shared Volley queue if needed,
 * then enqueues a request built by getConfigRequest. That request's listeners deliver either the
 * parsed JSONObject or a ConfigServiceError. Setup failures and network failures reach the same
 * onFailure, so callers handle a single error path.
 */
package com.intuit.intuitappshelllib.configuration

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.JsonRequest
import com.android.volley.toolbox.Volley
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import org.json.JSONObject

/**
 * All calls share one Volley request queue, created on first use. Any exception while building the queue or the
 * request goes to the callback as ConfigServiceError instead of propagating to the caller.
 */
object RemoteConfigurationService {
    private const val TAG = "RemoteConfigService"
    /**
     * Null until the first fetchConfiguration call, then reused by every later call, so the
     * context passed to later calls is ignored.
     */
    private var requestQueue: RequestQueue? = null

    fun fetchConfiguration(
        context: Context?,
        url: String,
        completionCallBack: ICompletionCallback<JSONObject?>
    ) {
        try {
            // The application context is preferred because the shared field keeps the queue after
            // this call. A null context is passed on as is, and any exception that causes lands in
            // the catch below.
            val queue = requestQueue
                ?: Volley.newRequestQueue(context?.applicationContext ?: context).also { requestQueue = it }
            // Only enqueues the request. The callback fires later from the request's listeners,
            // after this method has returned.
            queue.add(getConfigRequest(url, completionCallBack))
        } catch (e: Exception) {
            Logger.logWithAppShellSandbox(
                TAG,
                LogLevelType.error,
                " Error while fetching Config ${e.stackTrace}",
                hashMapOf()
            )
            completionCallBack.onFailure(
                AppShellError(
                    "com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.ConfigServiceError.value, e.localizedMessage
                )
            )
        }
    }

    /**
     * Builds a GET with no request body. On an error response the callback is told first and the
     * log entry is written after it.
     */
    private fun getConfigRequest(url: String, completionCallBack: ICompletionCallback<JSONObject?>):
            JsonRequest<JSONObject> {
        Logger.logInfo(TAG, "CaaS CDN url for fetching configuration $url")
        return JsonObjectRequest( //Request type
            Request.Method.GET, //URL
            url, //Json Object
            null, //if Response is as expected
            Response.Listener { response -> completionCallBack.onSuccess(response) }, //Error handling
            Response.ErrorListener { _error ->
                completionCallBack.onFailure(
                    AppShellError(
                        "com.intuit.appshell",
                        AppShellErrorCodes.AppShellErrorCode.ConfigServiceError.value, _error.message,
                        _error.localizedMessage
                    )
                )
                Logger.logWithAppShellSandbox(
                    TAG,
                    LogLevelType.error,
                    "Error while executing remote config request ${_error.message}",
                    hashMapOf()
                )
            })
    }
}
