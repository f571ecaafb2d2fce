/*
 * Drives the remote sign-in approval screen by exposing progress, completion, error, deny-reason
 * and expiry as LiveData, and by running the approve and deny calls in viewModelScope.
 * Construction broadcasts a screen-loaded metric and starts a timer that signals expiry at
 * expirationTime. Approving calls the API at once, but denying takes two steps: deny() only shows
 * the reason choice, and denyReason() sends the call. Each user action is reported as a tap metric
 * tagged with the polling reference.
 */
package com.intuit.iip.remotesignin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * expirationTime is compared with System.currentTimeMillis(), so it is an epoch time in
 * milliseconds.
 */
internal class RemoteSignInApprovalViewModel(
    private val remoteSignInApi: RemoteSignInApprovalApi,
    private val metricsContext: MetricsContext,
    private val expirationTime: Long,
    private val pollingReference: String
) : ViewModel() {

    /**
     * This is Approving or Denying while a call runs, and it is reset to None on failure and after
     * a successful deny.
     */
    private val _progressState = MutableLiveData(ProgressState.None)
    val progressState: LiveData<ProgressState> = _progressState

    // Emits an event when remote sign-in is successfully approved or denied
    private val _approvalCompleted: LiveEvent<Unit> = LiveEvent()
    val approvalCompleted: LiveData<Unit> = _approvalCompleted

    /**
     * errorDismissed() clears this to null once the UI has shown the error.
     */
    private val _error = MutableLiveData<Exception>()
    val error: LiveData<Exception> = _error

    private val _isShowingDenyReason = MutableLiveData<Boolean>()
    val isShowingDenyReason: LiveData<Boolean> = _isShowingDenyReason

    private val _expire: LiveEvent<Unit> = LiveEvent()
    val expire: LiveData<Unit> = _expire

    init {
        broadcastPageLoadedEvent()
        viewModelScope.launch {
            // A past deadline gives a negative delay, which returns at once: with expirationTime
            // 2000 ms ago, delay(-2000) fires expiry immediately. The job is cancelled with
            // viewModelScope when the ViewModel is cleared.
            delay(expirationTime - System.currentTimeMillis())
            broadcastExpiredEvent()
            _expire.postValue(Unit)
        }
    }

    fun errorDismissed() {
        // This uses setValue rather than postValue, so it must be called on the main thread.
        _error.value = null
    }

    fun approve() {
        broadcastApproveButton()
        viewModelScope.launch {
            try {
                // Progress is posted before the call so the UI shows it while approve() suspends.
                _progressState.postValue(ProgressState.Approving)
                remoteSignInApi.approve()
                _approvalCompleted.postValue(Unit)
            } catch (e: Exception) {
                Logger.getInstance().log(e)
                // Progress is reset so the user can retry after the error is shown.
                _progressState.postValue(ProgressState.None)
                _error.postValue(e)
            }
        }
    }

    fun deny() {
        broadcastDenyButton()
        // No request is sent here, and the deny call waits for denyReason().
        _isShowingDenyReason.postValue(true)
    }

    // notMe: true if the user reports the request as not theirs, false if it was dismissed
    fun denyReason(notMe: Boolean) {
        // The tap metric is sent before the call, so it is recorded even if the deny fails.
        broadcastDenyReason(notMe)
        viewModelScope.launch {
            try {
                _progressState.postValue(ProgressState.Denying)
                remoteSignInApi.deny()
                _progressState.postValue(ProgressState.None)
                _approvalCompleted.postValue(Unit)
            } catch (e: Exception) {
                Logger.getInstance().log(e)
                _progressState.postValue(ProgressState.None)
                _error.postValue(e)
            }
        }
    }

    private fun broadcastApproveButton() {
        val eventAttrs = mapOf(
            MetricsAttributeName.REMOTE_SIGN_IN_POLLING_REF to pollingReference
        )
        metricsContext.broadcastTap("Push Authorization Approve Button", eventAttrs)
    }

    private fun broadcastDenyButton() {
        val eventAttrs = mapOf(
            MetricsAttributeName.REMOTE_SIGN_IN_POLLING_REF to pollingReference
        )
        metricsContext.broadcastTap("Push Authorization Deny Button", eventAttrs)
    }

    private fun broadcastDenyReason(notMe: Boolean) {
        val eventAttrs = mapOf(
            MetricsAttributeName.UI_ELEMENT_VALUE to (if (notMe) "denied_not_me" else "denied_dismissed"),
            MetricsAttributeName.REMOTE_SIGN_IN_POLLING_REF to pollingReference
        )
        metricsContext.broadcastTap("Push Authorization Deny Reason", eventAttrs)
    }

    /**
     * This is called once from init, so each ViewModel instance reports one screen load.
     */
    private fun broadcastPageLoadedEvent() {
        val eventAttrs = mapOf(
            MetricsAttributeName.REMOTE_SIGN_IN_POLLING_REF to pollingReference,
            MetricsAttributeName.UI_ELEMENT_ID to "oii_push_challenge",
            MetricsAttributeName.UI_ELEMENT_VALUE to "push"
        )
        metricsContext.broadcastScreenLoaded(eventAttrs)
    }

    private fun broadcastExpiredEvent() {
        metricsContext.broadcastApiEvent(
            MetricsEventName.REMOTE_SIGN_IN_REQUEST_EXPIRED,
            mapOf(MetricsAttributeName.REMOTE_SIGN_IN_POLLING_REF to pollingReference)
        )
    }

    enum class ProgressState {
        None,
        Approving,
        Denying
    }

    companion object
}
