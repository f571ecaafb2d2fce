/*
 * Fetches connection time slots with a GET to /v1/connection/time-slots and encodes the request
 * payload into the query string. The GetConnectionSlotsRequestPayload is forwarded to
 * GenericNetworkCall and read back through the inherited requestPayload member to build that
 * query. The response is typed as GetConnectionSlotsResponsePayload. An empty response is not
 * treated as an error, and no error is recoverable.
 */
package com.intuit.widget.oneintuitcontactuswidget.networkcalls

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.GenericNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.common.network.NetworkRequest
import com.intuit.widget.oneintuitcontactuswidget.datamodels.GetConnectionSlotsRequestPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.GetConnectionSlotsResponsePayload

class GetConnectionSlotsNetworkCall(
    sandbox: ISandbox,
    widgetDataModel: WidgetDataModel,
    requestPayload: GetConnectionSlotsRequestPayload,
    callback: ResponseCallback) : GenericNetworkCall<GetConnectionSlotsResponsePayload>(sandbox,
    widgetDataModel, requestPayload, callback, GetConnectionSlotsResponsePayload::class.java) {

    companion object {
        /**
         * The identifier text differs from the class name, so code that matches on tag must use
         * CONNECTION_TIME_SLOTS.
         */
        const val identifier: String = "CONNECTION_TIME_SLOTS"
    }

    // region NETWORK REQUEST BOILER PLATE
    override val tag: String get() = identifier
    override val methodType: NetworkRequest.Method get() = NetworkRequest.Method.GET
    /**
     * The constructor parameter is not a property, so this reads the base class's requestPayload.
     * The payload itself supplies asQueryParam, and there is no separate params object.
     */
    override fun getQueryParams(): String = requestPayload.asQueryParam
    override fun considerEmptyResponseAsError(): Boolean = false
    override fun getDevUrl(): String = "http://10.0.2.2:3000/channelfloworchestrator"
    override fun getProdUrl(): String = "https://channelfloworchestrator.api.example"
    override fun getPreProdUrl(): String = "https://channelfloworchestrator-e2e.api.example"
    override fun getEndPoint(): String = "/v1/connection/time-slots"
    /**
     * Returns 1024 for this call only, in place of the base class default.
     */
    override fun printResponseForDebug(): Int = 1024
    override fun useDefaultErrorClassification(): Boolean = false
    override fun isRecoverableError(httpCode: Int, errorResponse: ErrorResponsePayload): Boolean = false
    // endregion
}
