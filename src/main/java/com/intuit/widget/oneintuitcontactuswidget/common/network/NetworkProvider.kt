package com.intuit.widget.oneintuitcontactuswidget.common.network

import android.content.Context

/**
 * Transport abstraction; NetworkManager.INSTANCE holds the one in use, an
 * OkHttpNetworkProviderImpl.
 */
interface NetworkProvider {
    /**
     * This method sends the request and reports the response to the passed callback.
     * If there is no network, the callback is notified through its no-network callback.
     * @return: Will return true if the request is sent
     */
    fun sendRequest(context: Context, networkRequest: NetworkRequest, requestTag:String, callback: HttpNetworkResponseCallback): Boolean
    fun cancelRequest(context: Context, requestTag: String, requestID: String): Boolean
}
