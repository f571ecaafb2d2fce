/*
 * Declares the listener a connection-cancelling flow reports to: started, declined, cancelled,
 * failed (with a recoverable flag and optional error payload), or missing required info.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload

interface CancelConnectionsViewModelCallback {
    fun startedCancellingConnection()
    fun doNotCancel(initData: HashMap<String, Any>?)
    fun connectionsCanceled(data: HashMap<String, Any>)
    fun failedCancellingConnection(
        initData: HashMap<String, Any>?,
        userModifiedData: HashMap<String, Any>?,
        recoverable: Boolean,
        errorResponse: ErrorResponsePayload?
    )

    fun missingRequiredInfoForCancellingConnection(initData: HashMap<String, Any>?)
}
