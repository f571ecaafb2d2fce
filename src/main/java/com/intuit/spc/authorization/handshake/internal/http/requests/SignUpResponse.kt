package com.intuit.spc.authorization.handshake.internal.http.requests

/** The account a sign-up created: its username (given or assigned) and its pseudonym. */
internal data class SignUpResponse(
    val username: String?,
    val userIdPseudonym: String?,
)
