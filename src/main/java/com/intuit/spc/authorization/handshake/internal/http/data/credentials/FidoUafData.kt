package com.intuit.spc.authorization.handshake.internal.http.data.credentials

/**
 * A FIDO registration of this device, named by its handle.
 */
data class FidoUafData(
    val registrationHandle: String,
)
