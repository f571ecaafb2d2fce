package com.intuit.widget.oneintuitcontactuswidget.common.model

import com.intuit.widget.oneintuitcontactuswidget.common.network.ErrorCallbacks

/**
 * Implementers also take the error callbacks inherited from ErrorCallbacks.
 */
interface ResponseCallback: ErrorCallbacks {
    /**
     * Response with a valid payload object
     */
    fun onResponseReceived(tag: String, response: ResponsePayload)

    /**
     * Response without a payload
     */
    fun onEmptyResponseReceived(tag: String)
}
