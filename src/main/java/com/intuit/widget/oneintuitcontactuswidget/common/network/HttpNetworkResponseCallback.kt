/*
 * Receives an HTTP call's outcome: success, HTTP error, or no network.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

interface HttpNetworkResponseCallback {
    fun onHttpResponseReceived(response: StringNetworkResponse)
    fun onHttpErrorResponseReceived(response: StringNetworkResponse)
    fun onNoNetwork()
}
