package com.intuit.spc.authorization.handshake.internal

/**
 * Represents state associated with the "WWW-Authenticate" HTTP header.
 */
data class WwwAuthenticateHeaderData(
    val challenges: MutableList<WwwAuthenticateChallenge>
)
