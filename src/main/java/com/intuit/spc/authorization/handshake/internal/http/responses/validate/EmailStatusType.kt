package com.intuit.spc.authorization.handshake.internal.http.responses.validate

/** The state of an email address the validation returns; a state not known here reads as UNKNOWN. */
enum class EmailStatusType {
    UNKNOWN
}
