/*
 * Keeps one mutable flag in a ViewModel, so its value survives configuration changes such as
 * rotation.
 */
package com.intuit.spc.authorization.ui.passcode

import androidx.lifecycle.ViewModel

class FidoAuthenticationViewModel : ViewModel() {

    var isChallengeInProgress = false

}
