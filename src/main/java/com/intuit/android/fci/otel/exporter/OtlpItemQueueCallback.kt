package com.intuit.android.fci.otel.exporter

import com.android.volley.VolleyError
import com.intuit.android.fci.otel.IRTCallback
import com.intuit.utilities.components.reliabletransmission.ItemQueue
import com.intuit.utilities.components.reliabletransmission.ItemQueueCallback
import com.intuit.utilities.components.reliabletransmission.NetworkRequest

/**
 * Implementation of [ItemQueueCallback] that delegates to an [IRTCallback] instance.
 *
 * Within [onPrepareNetworkRequest], this implementation always sets the `Content-Type`
 * header to `application/x-protobuf` on the network request, whereas additional headers
 * are provided by the [IRTCallback] instance.
 *
 * @param [rtCallback] An instance of [IRTCallback] to handle the events from [ItemQueue].
 */
public class OtlpItemQueueCallback(private val rtCallback: IRTCallback) : ItemQueueCallback {

    /**
     * The queue and request arguments are ignored here; only the success itself is passed on.
     */
    override fun onSuccess(itemQueue: ItemQueue?, networkRequest: NetworkRequest?) {
        rtCallback.onSuccess()
    }

    override fun onError(itemQueue: ItemQueue?, networkRequest: NetworkRequest?, throwable: Throwable?) {
        val volleyError = throwable as? VolleyError
        val intuitTid = volleyError?.networkResponse?.headers?.get("intuit_tid")
        // The original throwable is kept as the cause. The message adds the request URL and the
        // "intuit_tid" response header, which reads "null" when the error is not a VolleyError or
        // has no response.
        rtCallback.onError(Throwable("url: ${networkRequest?.url} intuit_tid: $intuitTid", throwable))
    }

    override fun onPrepareNetworkRequest(itemQueue: ItemQueue?, networkRequest: NetworkRequest?) {
        val headers = mutableMapOf<String, String>().apply {
            putAll(networkRequest?.headers ?: mutableMapOf())
            // Set after the existing headers so it replaces any earlier Content-Type, but before
            // the callback, so callback headers can still override it.
            put("Content-Type", "application/x-protobuf")
            // Allow callback to add/modify headers
            putAll(rtCallback.onPrepareNetworkRequest(this))
        }
        // With a null request, the callback still runs and nothing is stored.
        networkRequest?.headers = headers
    }
}
