package com.intuit.spc.authorization.handshake.internal

/**
 * Gives [DataProtection] the device id that keys the data store's HMAC and its fallback
 * encryption key.
 */
internal interface DeviceIdProvider {
    val deviceId: String
}
