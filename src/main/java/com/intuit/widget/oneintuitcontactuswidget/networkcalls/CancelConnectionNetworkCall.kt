/*
 * Builds the DELETE request that cancels a connection. The ConnectionPayload is used both as the
 * request payload and as the expected response type. A separate ConnectionRequestParams supplies
 * the query string through asQueryParam. All other constructor arguments go straight to
 * GenericNetworkCall.
 */
package com.intuit.widget.oneintuitcontactuswidget.networkcalls

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.GenericNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.common.network.NetworkRequest
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionRequestParams

class CancelConnectionNetworkCall(
    sandbox: ISandbox,
    widgetDataModel: WidgetDataModel,
    requestPayload: ConnectionPayload,
    private val queryParams: ConnectionRequestParams,
    callback: ResponseCallback) : GenericNetworkCall<ConnectionPayload>(sandbox,
    widgetDataModel, requestPayload, callback, ConnectionPayload::class.java) {

    companion object {
        const val identifier: String = "CANCEL_CONNECTION"
    }

    // region NETWORK REQUEST BOILER PLATE
    override val tag: String get() = identifier
    override val methodType: NetworkRequest.Method get() = NetworkRequest.Method.DELETE
    override fun getQueryParams(): String = queryParams.asQueryParam
    /**
     * An empty response body is not counted as an error, so a DELETE that returns no body can
     * still complete.
     */
    override fun considerEmptyResponseAsError(): Boolean = false
    override fun getDevUrl(): String = "http://10.0.2.2:3000/channelfloworchestrator"
    override fun getProdUrl(): String = "https://channelfloworchestrator.api.example"
    override fun getPreProdUrl(): String = "https://channelfloworchestrator-e2e.api.example"
    override fun getEndPoint(): String = "/v1/connection"
    override fun useDefaultErrorClassification(): Boolean = false
    /**
     * No error is recoverable here, regardless of httpCode or errorResponse.
     */
    override fun isRecoverableError(httpCode: Int, errorResponse: ErrorResponsePayload): Boolean = false
    // endregion
}
