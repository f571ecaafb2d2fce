package com.intuit.widget.oneintuitcontactuswidget.common.model

/**
 * Error response payload model object
 */
open class ErrorResponsePayload(
    var code: String,
    var type: String,
    var message:String
): ResponsePayload
