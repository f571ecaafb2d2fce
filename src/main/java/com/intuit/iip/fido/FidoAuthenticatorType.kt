package com.intuit.iip.fido

/**
 * The local authenticators a FIDO registration or authentication can use.
 */
enum class FidoAuthenticatorType {
    BIOMETRIC,
    SCREEN_LOCK
}
