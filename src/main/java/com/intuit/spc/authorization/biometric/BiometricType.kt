package com.intuit.spc.authorization.biometric

/**
 * The kind of biometric sensor the device offers for unlocking; [value] is the name analytics report.
 */
enum class BiometricType(val value: String) {
    FINGERPRINT("fingerprint"),
    FACE("face"),
    UNKNOWN("unknown")
}
