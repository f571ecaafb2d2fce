package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload

/**
 * Callbacks for each stage of creating a connection. On failure, both data maps and the
 * recoverable flag are passed back so the caller can choose its next step.
 */
interface CreateConnectionsViewModelCallback {

    /*
        Called once creating the connection has started.
     */
    fun startedCreatingConnection()

    /*
        Called when creating the connection has failed.
     */
    fun failedCreatingConnection(initData: HashMap<String, Any>?, userModifiedData: HashMap<String, Any>?, recoverable: Boolean, errorResponse: ErrorResponsePayload?)

    /*
        Called when information required for creating the connection is missing.
     */
    fun missingRequiredInfoForCreatingConnection(initData: HashMap<String, Any>?)


    /*
        Called with the response data once the connection has been created.
    */
    fun connectionCreated(data: HashMap<String, Any>)

}
