/*
 * Holds one LiveEvent per outcome of a FIDO challenge, which FidoAuthFragment posts and its host
 * observes; Failure pairs the authenticator type with an optional error.
 */
package com.intuit.spc.authorization.ui.signin.identifierfirst.fido

import androidx.lifecycle.ViewModel
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.ui.async.LiveEvent
import kotlin.Unit

internal class FidoAuthViewModel : ViewModel() {

    val success = LiveEvent<FidoAuthenticatorType>()

    class Failure(val fidoAuthenticatorType: FidoAuthenticatorType, val throwable: Throwable?)
    val failure = LiveEvent<Failure>()

    val cancel = LiveEvent<Unit>()

    val fallback = LiveEvent<Unit>()

}
