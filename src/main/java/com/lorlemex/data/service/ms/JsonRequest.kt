/*
 * Builds Volley GET and POST requests that carry JSON headers, authorization and a per-call
 * tracing id, and passes results to an optional IServiceCallback. Each call to get or post stores
 * its Context in one shared field, which the request's header code reads later, so a newer call on
 * the same instance replaces the context used by requests still pending. Retry settings come from
 * this object's properties whenever setRetryPolicy runs on a request, so setRetry must happen
 * before that call. GET bodies must be a JSON array and are wrapped with the response headers into
 * an object. POST bodies must be a JSON object, and the headers are added into it.
 */
package com.lorlemex.data.service.ms

import android.content.Context
import android.text.TextUtils
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.intuit.service.IntuitNetwork
import com.intuit.service.Log
import com.intuit.service.preferences.UserPreferences
import java.util.HashMap
import java.util.UUID
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONObject

class JsonRequest {

    /**
     * The tag is taken from Volley's Request class, not from this class.
     */
    private val TAG = Request::class.java.simpleName
    /**
     * Reading this before any get or post call throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var retry: Boolean = false

    /**
     * Builds a fresh id on every call: the stored app name and version, a dash, then a random
     * UUID. If nothing is stored, the id is the UUID alone. For example, a stored "abc" gives
     * "abc-<uuid>".
     */
    private fun getIntuitTidId(): String {
        var applicationNameVersion = UserPreferences.getInstance(context).getString("APP_NAME_VERSION")
        val uuid = UUID.randomUUID().toString()

        if (!TextUtils.isEmpty(applicationNameVersion)) {
            applicationNameVersion = "$applicationNameVersion-$uuid"
        } else {
            applicationNameVersion = uuid
        }

        return applicationNameVersion
    }

    /**
     * The returned request is not queued here, so the caller must add it to a RequestQueue. With a
     * null caller, the outcome is only logged.
     */
    fun get(c : Context, url: String, caller: IServiceCallback?): Request<JSONObject> {
        Log.d(TAG, "get url=$url")

        this.context = c

        return object : JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<JSONObject> { response ->
                    Log.d(TAG, "success for $url =$response")
                    caller?.onSuccess(response)
                },

                Response.ErrorListener  { error ->
                    Log.d(TAG, "failure for $url =${error.message}")
                    caller?.onFailure(error)
                }) {

            override fun getHeaders(): Map<String, String> {
                var headers: MutableMap<String, String> = HashMap()
                // Authorization entries go in first, so the fixed JSON headers below replace any
                // entries with the same name.
                headers.putAll(IntuitNetwork.getAuthorization(context))
                headers.put("Content-Type", "application/json")
                // getHeaders calls this each time it runs, so every call produces a new id.
                headers["intuit_tid"] = getIntuitTidId()
                headers["Accept"] = "application/json"
                return headers
            }

            // The given policy is ignored; the retry settings of this JsonRequest are used instead.
            override fun setRetryPolicy(retryPolicy: RetryPolicy): Request<*> {
                // Timeout is 15000 ms and the backoff multiplier is 1.0, so Volley doubles the
                // timeout on each retry: 15000, 30000, 60000, 120000. With retry off,
                // maxNumRetries is 0 and only one attempt is made.
                return super.setRetryPolicy(DefaultRetryPolicy(defaultTimeoutMs, maxNumRetries, defaultBackoffMult))
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                val jsonString : String
                val jsonArrayResponse : JSONArray
                val jsonObjectResponse : JSONObject

                try {
                    // A null response, a non-array body or invalid UTF-8 JSON throws here, and the
                    // error becomes a ParseError that reaches onFailure. For example, the body
                    // "[1,2]" yields {"headers":{...},"insights":[1,2]}.
                    jsonString = String(response!!.data, Charsets.UTF_8)
                    jsonArrayResponse = JSONArray(jsonString)
                    jsonObjectResponse = JSONObject()
                    jsonObjectResponse.put("headers", JSONObject(response!!.headers))
                    jsonObjectResponse.put("insights", jsonArrayResponse)

                    // The cache entry is built from the response's own HTTP headers.
                    return Response.success(jsonObjectResponse, HttpHeaderParser.parseCacheHeaders(response))
                } catch (exception: Exception) {
                    return Response.error(ParseError(exception))
                }
            }
        }

    }

    val defaultTimeoutMs: Int
        get() = 15000

    val defaultBackoffMult: Float
        get() = 1.0f

    /**
     * This is read each time a retry policy is set: true gives 3 retries, 4 attempts in all.
     */
    val maxNumRetries: Int
        get() = if (retry) 3 else 0

    /**
     * A null body is passed, so the POST carries no JSON payload. Apart from that, headers, retry
     * and callbacks behave as in get.
     */
    fun post(c : Context, url: String, caller: IServiceCallback?): Request<JSONObject> {
        Log.d(TAG, "post url=$url")

        this.context = c

        return object : JsonObjectRequest(Request.Method.POST, url, null,
                Response.Listener<JSONObject> { response ->
                    Log.d(TAG, "success for $url =$response")
                    caller?.onSuccess(response)
                },

                Response.ErrorListener  { error ->
                    Log.d(TAG, "failure for $url =${error.message}")
                    caller?.onFailure(error)
                }) {
            override fun getHeaders(): Map<String, String> {
                var headers: MutableMap<String, String> = HashMap()
                headers.putAll(IntuitNetwork.getAuthorization(context))
                headers.put("Content-Type", "application/json")
                headers["intuit_tid"] = getIntuitTidId()
                headers["Accept"] = "application/json"
                return headers
            }

            // The given policy is ignored; the retry settings of this JsonRequest are used instead.
            override fun setRetryPolicy(retryPolicy: RetryPolicy): Request<*> {
                return super.setRetryPolicy(DefaultRetryPolicy(defaultTimeoutMs, maxNumRetries, defaultBackoffMult))
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                val jsonString : String
                val jsonResponse : JSONObject

                try {
                    jsonString = String(response!!.data, Charsets.UTF_8)
                    // An empty or non-object body throws and becomes a ParseError. A "headers"
                    // field sent by the server is overwritten by the response headers.
                    jsonResponse = JSONObject(jsonString)
                    jsonResponse.put("headers", JSONObject(response!!.headers))
                    return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response))
                } catch (exception: Exception) {
                    return Response.error(ParseError(exception))
                }
            }
        }
    }

    /**
     * This only affects requests whose setRetryPolicy runs after this call.
     */
    fun setRetry(retry: Boolean){
        this.retry = retry
    }
}
