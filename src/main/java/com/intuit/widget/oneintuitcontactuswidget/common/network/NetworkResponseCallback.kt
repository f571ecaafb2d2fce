/*
 * A listener with one success method and one method for each kind of failure. Each error method
 * receives the status code, message, network time and transaction id, and client and server errors
 * may also carry a parsed ErrorResponsePayload.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload

interface NetworkResponseCallback {

    fun onResponseReceived(response: StringNetworkResponse)

    fun onClientError(statusCode: Int, message: String?, networkTimeMs:Long, transactionId: String, errorResponse: ErrorResponsePayload?)

    fun onAuthError(statusCode: Int, message: String?, networkTimeMs:Long, transactionId: String)

    fun onTimeOutError(statusCode: Int, message: String?, networkTimeMs:Long, transactionId: String)

    fun onServerError(statusCode: Int, message: String?, networkTimeMs:Long, transactionId: String, errorResponse: ErrorResponsePayload?)

    fun onNetworkError(statusCode: Int, message: String?, networkTimeMs:Long, transactionId: String)

    fun onMalformedUrlError(statusCode: Int, message: String?, networkTimeMs:Long, transactionId: String)

    fun onNoNetwork()
}
