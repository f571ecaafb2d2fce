/*
 * Runs one FIDO registration in viewModelScope and reports its progress through LiveData that the
 * fragment observes. isInProgress brackets the suspending register call, and promptShown fires
 * when the prompt listener is called. Success and Cancel go to fidoCompleted, while Failure goes
 * to the separate failure LiveData and the logger. A canceled step-up ends as Cancel without any
 * register call.
 */
package com.intuit.iip.fido.android.reg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.IFidoClient
import com.intuit.iip.fido.IFidoPromptListener
import com.intuit.iip.fido.android.IFidoAuthRegEvents
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import kotlinx.coroutines.launch

class FidoRegViewModel(authClient: AuthorizationClient) : ViewModel(), IFidoAuthRegEvents {

    val isInProgress = MutableLiveData<Boolean>()
    override val fidoCompleted = LiveEvent<FidoResult>()
    /**
     * Exposed read-only; startRegistration writes it through a cast.
     */
    val failure: LiveData<FidoResult.Failure> = MutableLiveData<FidoResult.Failure>()
    override val promptShown = LiveEvent<Unit>()

    /**
     * Start the fido registration.
     */
    fun startRegistration(
        fidoClient: IFidoClient,
        authenticatorType: FidoAuthenticatorType
    ) {
        isInProgress.value = true
        // The coroutine is cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch {
            val fidoResult = fidoClient.register(authenticatorType, object : IFidoPromptListener {
                override fun onPrompt() {
                    promptShown.value = Unit
                }
            })
            // Cleared before the result is dispatched, so progress is hidden before success,
            // cancel or failure is seen.
            isInProgress.value = false

            when (fidoResult) {
                is FidoResult.Success -> fidoCompleted.value = fidoResult
                is FidoResult.Failure -> {
                    (failure as MutableLiveData).value = fidoResult
                    Logger.getInstance().log(fidoResult.throwable)
                }
                is FidoResult.Cancel -> fidoCompleted.value = fidoResult
            }
        }
    }

    /**
     * Report the registration as canceled.
     */
    fun stepUpCanceled() {
        fidoCompleted.value = FidoResult.Cancel
    }
}
