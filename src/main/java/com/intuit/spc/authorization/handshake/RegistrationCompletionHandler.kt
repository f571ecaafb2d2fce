package com.intuit.spc.authorization.handshake

import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask

/**
 * Told how registering a FIDO authenticator on the device and the server ended.
 */
interface RegistrationCompletionHandler {

    fun registrationCompleted(authenticatorType: FidoAuthenticatorType)

    /** The result carries the error and the authenticator type. */
    fun registrationFailed(result: FidoRegistrationAsyncTask.Result)

    /** The user cancelled the registration; nothing was registered. */
    fun registrationCancelled()

    /** The system's registration prompt is shown. */
    fun registrationPrompted()

    /** The system's registration prompt went away; the registration goes on with the server. */
    fun registrationPromptDismissed()
}
