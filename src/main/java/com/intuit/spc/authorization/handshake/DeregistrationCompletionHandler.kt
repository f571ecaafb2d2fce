package com.intuit.spc.authorization.handshake

import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType

/**
 * Told how removing a FIDO authenticator from the device and the server ended.
 */
interface DeregistrationCompletionHandler {

    fun deregistrationCompleted(authenticatorType: FidoAuthenticatorType)

    fun deregistrationFailed(ex: Exception, authenticatorType: FidoAuthenticatorType)

    /** The user cancelled the removal; nothing was removed. */
    fun deregistrationCancelled()
}
