/*
 * Turns a NetworkRequest into an OkHttp Request, sends it asynchronously and delivers the outcome
 * on the calling thread's Handler. sendRequest builds the request through getRequest from the URL
 * with its query parameters, the headers, method, body and tag. It then checks connectivity
 * through NetworkManager, builds a client with the request's connect timeout, and enqueues the
 * call. On OkHttp's worker thread each response is read into a StringNetworkResponse and posted
 * back: 2xx codes go to onHttpResponseReceived and all others to onHttpErrorResponseReceived.
 * Transport failures post onNoNetwork. No state is kept between calls.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class OkHttpNetworkProviderImpl : NetworkProvider {

    override fun sendRequest(
        context: Context,
        networkRequest: NetworkRequest,
        requestTag: String,
        callback: HttpNetworkResponseCallback
    ): Boolean {
        // A null request means the URL was missing or could not be parsed. In that case false is
        // returned and no callback fires.
        val request = getRequest(networkRequest)
        request?.let {
            // The handler is captured here, before the asynchronous call, so that results are
            // posted back to this thread.
            val handler = getCurrentThreadHandler()
            if (isConnected(context)) {
                // A new client is built for each call, and only its connect timeout comes from
                // timeOut. Read and write timeouts keep OkHttp's defaults.
                val client = OkHttpClient.Builder()
                    .connectTimeout(networkRequest.timeOut.toLong(), TimeUnit.MILLISECONDS)
                    .build()
                makeNetworkCall(client, handler, it, callback)
            } else {
                handleNoNetwork(handler, callback)
                // onNoNetwork is still posted, but the request is reported as not sent.
                return false
            }
            return true
        } ?: let {
            return false
        }
    }

    override fun cancelRequest(context: Context, requestTag: String, requestID: String): Boolean {
    return false
    }

    /**
     * A thread without a Looper, such as a plain worker thread, gets a handler on the main thread
     * instead.
     */
    fun getCurrentThreadHandler(): Handler {
        val currentThreadLooper = Looper.myLooper()
        return if (currentThreadLooper != null) Handler(currentThreadLooper) else
            Handler(Looper.getMainLooper())
    }

    fun isConnected(context: Context): Boolean {
        return NetworkManager.INSTANCE.isConnected(context)
    }

    fun handleNoNetwork(currentThreadHandler: Handler, callback: HttpNetworkResponseCallback) {
        // Posting instead of calling directly means the callback runs only after sendRequest has
        // returned, even on the same thread.
        currentThreadHandler.post { callback.onNoNetwork() }
    }

    fun handleResponse(currentThreadHandler: Handler, callback: HttpNetworkResponseCallback, response: Response) {
        // The body is read here, on OkHttp's thread, before posting. ResponseBody.string() blocks
        // and can consume the body only once.
        val strResponse = getStringNetworkResponse(response)
        currentThreadHandler.post {
            if (response.isSuccessful) {
                callback.onHttpResponseReceived(strResponse)
            } else {
                callback.onHttpErrorResponseReceived(strResponse)
            }
        }
    }

    fun makeNetworkCall(client: OkHttpClient, currentThreadHandler: Handler, request: Request, callback: HttpNetworkResponseCallback) {
        client.newCall(request).enqueue(object: okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Every IOException, including timeouts and cancellation, is reported as no
                // network, and the exception itself is not passed on.
                handleNoNetwork(currentThreadHandler, callback)
            }

            override fun onResponse(call: Call, response: Response) {
                handleResponse(currentThreadHandler, callback, response)
            }
        })
    }

    fun getStringNetworkResponse(response: Response): StringNetworkResponse {
        // Gives null when there is no body. string() consumes and closes the body.
        val responseString = response.body?.string()
        val headerMap: MutableMap<String, String> = mutableMapOf()
        // For a header that repeats, only its last value is kept, since headers[name] returns the
        // last one.
        response.headers.names().run {
            forEach {headerName->
                response.headers[headerName]?.let {headerValue->
                    headerMap[headerName] = headerValue
                }
            }
        }
        // Network time runs from when OkHttp sent the request until parsing ends. For example,
        // sent at 1000 and parsed at 1250 gives 250 ms. A 304 code sets notModified. The
        // transaction id is a case-sensitive lookup of intuit_tid, defaulting to empty.
        return StringNetworkResponse(response.code, responseString, headerMap, response.code == 304, System.currentTimeMillis() - response.sentRequestAtMillis, headerMap.get(NetworkManager.INTUIT_TID) ?: "")
    }

    fun getRequest(networkRequest: NetworkRequest): Request? {
        val httpUrl = getHttpUrl(networkRequest)
        return httpUrl?.let {
            val mediaType = getMediaType(networkRequest)
            val method = getMethod(networkRequest)
            val header = getHeader(networkRequest)
            // A body is attached only when the media type parses; with the JSON default, that
            // means whenever body is set.
            val requestBody = if (mediaType != null) {
                getRequestBody(networkRequest, mediaType)
            } else {
                null
            }
            // Request.Builder.method throws if GET has a body, or if POST, PUT or PATCH has none.
            // Nothing here catches that, so callers must pair method and body correctly.
            return Request.Builder()
                .headers(header)
                .url(httpUrl)
                .method(method, requestBody)
                .tag(networkRequest.tag)
                .build()
        }
    }

    fun getMediaType(networkRequest: NetworkRequest): MediaType? {
        return (networkRequest.contentType?.rawValue
            ?: NetworkRequest.ContentType.JSON_UTF_8.rawValue).toMediaTypeOrNull()
    }

    fun getMethod(networkRequest: NetworkRequest): String {
        return networkRequest.requestMethod?.rawValue ?: NetworkRequest.Method.GET.rawValue
    }

    fun getHeader(networkRequest: NetworkRequest): Headers {
        val builder = Headers.Builder()

        networkRequest.headers?.forEach {
            // Headers.Builder.add throws on names or values containing characters not allowed in
            // headers.
            builder.add(it.key, it.value)
        }
        return builder.build()
    }

    fun getHttpUrl(networkRequest: NetworkRequest): HttpUrl? {
        return networkRequest.url?.let {
            //Adding queryParameter
            val httpUrl = it.toHttpUrlOrNull()
            httpUrl?.let { _httpUrl ->
                return _httpUrl.newBuilder().apply {
                    networkRequest.parameters?.forEach {
                        // Parameters are encoded and appended after any query already present. A
                        // URL ending in ?a=1 plus b -> 2 becomes ?a=1&b=2.
                        this.addQueryParameter(it.key, it.value)
                    }
                }.build()
            }
        } ?: let {
            return null
        }
    }

    fun getRequestBody(networkRequest: NetworkRequest, mediaType: MediaType): okhttp3.RequestBody? {

        return networkRequest.body?.let {
            // The whole array is used, from offset 0 through its full size.
            it.toRequestBody(mediaType, 0, it.size)
        } ?: let {
            return null
        }
    }

}
