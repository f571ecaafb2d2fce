/*
 * Error payload with three nullable fields; only errorCode is camelCase.
 */
package com.intuit.billnegotiation.model

data class ErrorResponse(
    val error_type: String?,
    val payment_error_message: String?,
    val errorCode: String?
)
