/*
 * Receives a network call's failures, each tagged with the call's tag and a NetworkErrorTypes
 * value, in three groups: recoverable, non-recoverable and auth.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload

interface ErrorCallbacks {
    fun onRecoverableError(
        tag: String,
        error: NetworkErrorTypes,
        errorResponse: ErrorResponsePayload?
    )

    fun onNonRecoverableError(
        tag: String,
        error: NetworkErrorTypes,
        errorResponse: ErrorResponsePayload?
    )

    fun onAuthError(tag: String, error: NetworkErrorTypes)
}
