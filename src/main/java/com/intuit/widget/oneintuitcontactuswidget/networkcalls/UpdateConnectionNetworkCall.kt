/*
 * Updates an existing connection with a PUT to /v1/connection, sending a ConnectionPayload and
 * expecting the same type back. A separately passed ConnectionRequestParams is kept and turned
 * into the query string through asQueryParam whenever getQueryParams is called. Everything else
 * goes unchanged to GenericNetworkCall, and the overrides supply only the tag, method, URLs,
 * endpoint and error policy.
 */
package com.intuit.widget.oneintuitcontactuswidget.networkcalls

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.GenericNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.common.network.NetworkRequest
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionRequestParams

class UpdateConnectionNetworkCall(
    sandbox: ISandbox,
    widgetDataModel: WidgetDataModel,
    requestPayload: ConnectionPayload,
    private val queryParams: ConnectionRequestParams,
    callback: ResponseCallback) : GenericNetworkCall<ConnectionPayload>(sandbox,
    widgetDataModel, requestPayload, callback, ConnectionPayload::class.java
) {

    companion object {
        const val identifier: String = "UPDATE_CONNECTION"
    }

    // region NETWORK REQUEST BOILER PLATE
    override val tag: String get() = identifier
    /**
     * considerEmptyResponseAsError is not overridden, so an empty body follows the base class
     * default.
     */
    override val methodType: NetworkRequest.Method get() = NetworkRequest.Method.PUT
    override fun getQueryParams(): String = queryParams.asQueryParam
    override fun getDevUrl(): String = "http://10.0.2.2:3000/channelfloworchestrator"
    override fun getProdUrl(): String = "https://channelfloworchestrator.api.example"
    override fun getPreProdUrl(): String = "https://channelfloworchestrator-e2e.api.example"
    override fun getEndPoint(): String = "/v1/connection"
    override fun useDefaultErrorClassification(): Boolean = false
    /**
     * An error is recoverable only when errorResponse.code appears in
     * InternalConstants.cfoRecoverableErrorCodes. httpCode plays no part, so any status that
     * carries an unlisted code is final.
     */
    override fun isRecoverableError(httpCode: Int, errorResponse: ErrorResponsePayload): Boolean = errorResponse.code in InternalConstants.cfoRecoverableErrorCodes
    // endregion
}
