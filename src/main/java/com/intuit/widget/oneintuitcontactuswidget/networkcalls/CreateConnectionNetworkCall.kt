/*
 * Creates a connection by calling /v1/connection with a CreateConnectionRequestPayload and expects
 * a ConnectionPayload back. The request and response types differ here. The HTTP method is not
 * overridden, so it comes from GenericNetworkCall's default. Query parameters come from a
 * ConnectionRequestParams that the constructor keeps.
 */
package com.intuit.widget.oneintuitcontactuswidget.networkcalls

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.GenericNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionRequestParams
import com.intuit.widget.oneintuitcontactuswidget.datamodels.CreateConnectionRequestPayload

class CreateConnectionNetworkCall(
    sandbox: ISandbox,
    widgetDataModel: WidgetDataModel,
    requestPayload: CreateConnectionRequestPayload,
    private val queryParams: ConnectionRequestParams,
    callback: ResponseCallback) : GenericNetworkCall<ConnectionPayload>(sandbox,
    widgetDataModel, requestPayload, callback, ConnectionPayload::class.java) {

    companion object {
        /**
         * Shared through tag, so log or lookup code keyed on CREATE_CONNECTION finds this call.
         */
        const val identifier: String = "CREATE_CONNECTION"
    }

    // region NETWORK REQUEST BOILER PLATE
    override val tag: String get() = identifier
    override fun getQueryParams(): String = queryParams.asQueryParam
    override fun getDevUrl(): String = "http://10.0.2.2:3000/channelfloworchestrator"
    override fun getProdUrl(): String = "https://channelfloworchestrator.api.example"
    override fun getPreProdUrl(): String = "https://channelfloworchestrator-e2e.api.example"
    override fun getEndPoint(): String = "/v1/connection"
    override fun useDefaultErrorClassification(): Boolean = false
    /**
     * Recoverability depends only on whether errorResponse.code is listed in
     * InternalConstants.cfoRecoverableErrorCodes. httpCode is ignored, so a 500 and a 409 that
     * carry the same listed code are both recoverable.
     */
    override fun isRecoverableError(httpCode: Int, errorResponse: ErrorResponsePayload): Boolean = errorResponse.code in InternalConstants.cfoRecoverableErrorCodes
    // endregion
}
