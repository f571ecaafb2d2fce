/*
 * Describes the request that fetches available channels. It forwards the sandbox, widget data
 * model, request payload and callback unchanged to GenericNetworkCall, together with the
 * ChannelsResponsePayload class as the response type. The overrides add only a tag, the URLs and
 * endpoint path, and an error policy, so the HTTP method and query string keep the base class
 * defaults.
 */
package com.intuit.widget.oneintuitcontactuswidget.networkcalls

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponseCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.common.network.GenericNetworkCall
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ChannelsRequestPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ChannelsResponsePayload

class AvailableChannelsNetworkCall(
    sandbox: ISandbox,
    widgetDataModel: WidgetDataModel,
    requestPayload: ChannelsRequestPayload,
    callback: ResponseCallback) : GenericNetworkCall<ChannelsResponsePayload>(sandbox,
    widgetDataModel, requestPayload, callback, ChannelsResponsePayload::class.java) {

    companion object {
        /**
         * A compile-time constant, so callers can refer to this call without an instance; tag
         * returns it, so the two always match.
         */
        const val identifier: String = "AVAILABLE_CHANNELS"
    }

    // region NETWORK REQUEST BOILER PLATE
    override val tag: String get() = identifier
    override fun getDevUrl(): String = "http://10.0.2.2:3000/spout"
    override fun getProdUrl(): String = "https://spout.api.example"
    override fun getPreProdUrl(): String = "https://spout-e2e.api.example"
    override fun getEndPoint(): String = "/v1/flowable/channels"
    override fun useDefaultErrorClassification(): Boolean = false
    /**
     * Every error counts as not recoverable, whatever the HTTP code or payload.
     */
    override fun isRecoverableError(httpCode: Int, errorResponse: ErrorResponsePayload): Boolean = false
    // endregion
}
