/*
 * Runs FIDO deregistration in viewModelScope and reports the outcome once through the
 * fidoCompleted event. isInProgress starts true and is set false only when deregister returns.
 * Step-up cancellation bypasses deregistration and posts Cancel directly.
 */
package com.intuit.iip.fido.android.dereg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.IFidoClient
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import kotlinx.coroutines.launch

class FidoDeregViewModel(private val authClient: AuthorizationClient) : ViewModel() {

    val isInProgress = MutableLiveData(true)
    val fidoCompleted = LiveEvent<FidoResult>()

    /**
     * Publishes Cancel without clearing isInProgress, which stays true on this path.
     */
    fun stepUpCanceled() = fidoCompleted.setValue(FidoResult.Cancel)

    fun startDeregistration(fidoClient: IFidoClient, authenticatorType: FidoAuthenticatorType) {
        viewModelScope.launch {
            val dereg = fidoClient.deregister(authenticatorType)
            // Cleared before any result is published, whichever outcome follows.
            isInProgress.value = false
            when (dereg) {
                is FidoResult.Success -> {
                    fidoCompleted.value = dereg
                }
                is FidoResult.Failure -> {
                    // Failures are logged and then forwarded unchanged, like the other outcomes.
                    Logger.getInstance().log(dereg.throwable)
                    fidoCompleted.value = dereg
                }
                is FidoResult.Cancel -> {
                    fidoCompleted.value = dereg
                }
            }
        }
    }

}
