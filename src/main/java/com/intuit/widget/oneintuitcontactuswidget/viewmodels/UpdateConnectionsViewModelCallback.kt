/*
 * Reports the stages of updating a connection: start, success with result data, missing required
 * input, or failure; it also forwards action events.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import java.util.HashMap

interface UpdateConnectionsViewModelCallback {
    fun startedUpdatingConnection()
    fun connectionUpdated(data: HashMap<String, Any>)
    fun missingRequiredInfoForUpdatingConnection(initData: HashMap<String, Any>?)
    /**
     * Carries the user's edits alongside the init data, the recoverable flag and a nullable error
     * payload.
     */
    fun failedUpdatingConnection(
        initData: HashMap<String, Any>?,
        userModifiedData: HashMap<String, Any>?,
        recoverable: Boolean,
        errorResponse: ErrorResponsePayload?
    )
    fun performAction(event: String, initData: HashMap<String, Any>?)
}
