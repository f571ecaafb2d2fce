package com.intuit.spc.authorization.handshake.internal.http.data.credentials

/**
 * The push token the device receives notifications under.
 */
data class PushData(
    val pushToken: String,
)
