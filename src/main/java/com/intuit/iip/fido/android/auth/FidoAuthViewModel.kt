/*
 * Runs one sign-in attempt for a fragment and turns its outcome into observable state and metrics
 * events. startAuthentication marks the attempt in progress, reports an initiated event, then runs
 * the caller's suspend authenticate block in viewModelScope. When that block returns, the result
 * type picks a completed, failure or canceled event and decides where the result goes. Success and
 * Cancel go straight to fidoCompleted, while a Failure is parked in failure until errorDismissed
 * forwards it. onPrompt and onDismiss toggle isInProgress while the system prompt is shown, and
 * onPause/onResume keep a flag that every metrics event carries.
 */
package com.intuit.iip.fido.android.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.IFidoPromptListener
import com.intuit.iip.fido.android.IFidoAuthRegEvents
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.internal.Logger
import kotlinx.coroutines.launch

class FidoAuthViewModel(
    private val metricsContext: MetricsContext
) : ViewModel(), IFidoPromptListener, IFidoAuthRegEvents {
    /**
     * Picks which four metric names (initiated, completed, failure, canceled) a single
     * startAuthentication call reports.
     */
    enum class AuthenticationType {
        FIDO_BIOMETRIC,
        LOCAL_BIOMETRIC,
        FIDO_SCREEN_LOCK
    }

    // whether or not the ViewModel is waiting on a Fido action from the system
    val isInProgress = MutableLiveData(false)

    // a Failure that hasn't been consumed yet
    val failure = MutableLiveData<FidoResult.Failure>()

    // the success or failure that should be reported back to the fragment
    override val fidoCompleted = LiveEvent<FidoResult>()
    // informs the fragment when the prompt is shown
    override val promptShown = LiveEvent<Unit>()

    // flag to track whether the parent fragment is paused or resumed
    private var isFragmentPaused = false
    /**
     * Read only when building metrics attributes, where it is sent as the string "true" or
     * "false"; it changes no flow here.
     */
    fun onPause() {
        isFragmentPaused = true
    }
    fun onResume() {
        isFragmentPaused = false
    }

    /**
     * Forwards the parked Failure to fidoCompleted only after the user closes the error. It then
     * clears failure so a new observer does not see the error again. If no failure is pending,
     * fidoCompleted receives null.
     */
    fun errorDismissed() {
        fidoCompleted.value = failure.value
        failure.value = null
    }

    /**
     * The system prompt is on screen, so nothing is awaited now. onDismiss sets this back
     * while the result is still pending.
     */
    override fun onPrompt() {
        isInProgress.value = false
        promptShown.value = Unit
    }

    override fun onDismiss() {
        isInProgress.value = true
    }

    fun startAuthentication(
        authenticationType: AuthenticationType,
        authenticate: suspend () -> FidoResult
    ) {
        // Set before the coroutine starts so progress shows even before the prompt appears;
        // onPrompt clears it again once the prompt is on screen.
        isInProgress.value = true

        val eventName = when (authenticationType) {
            AuthenticationType.FIDO_BIOMETRIC -> MetricsEventName.BIOMETRIC_SIGN_IN_INITIATED
            AuthenticationType.LOCAL_BIOMETRIC -> MetricsEventName.BIOMETRIC_CLASSIC_INITIATED
            AuthenticationType.FIDO_SCREEN_LOCK -> MetricsEventName.SCREEN_LOCK_SIGN_IN_INITIATED
        }
        val activity = PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
        // The tracked activity may be gone and canonicalName is null for anonymous or local
        // classes. In either case toString() on the null gives the text "null" for TOP_ACTIVITY.
        val activityName: String? = activity?.javaClass?.canonicalName
        metricsContext.broadcastApiEvent(eventName, mapOf(
            MetricsAttributeName.PAUSED to isFragmentPaused.toString(),
            MetricsAttributeName.TOP_ACTIVITY to activityName.toString()
        ))

        // viewModelScope runs on the main dispatcher, so LiveData values can be set directly. It
        // is cancelled when the ViewModel is cleared, and then nothing after authenticate() runs
        // and no outcome is posted.
        viewModelScope.launch {
            val result = authenticate()
            // Cleared before dispatching on the result, so every outcome, Failure included, ends
            // the in-progress state.
            isInProgress.value = false

            when (result) {
                is FidoResult.Success -> {
                    val eventName = when (authenticationType) {
                        AuthenticationType.FIDO_BIOMETRIC -> MetricsEventName.BIOMETRIC_SIGN_IN_COMPLETED
                        AuthenticationType.LOCAL_BIOMETRIC -> MetricsEventName.BIOMETRIC_CLASSIC_COMPLETED
                        AuthenticationType.FIDO_SCREEN_LOCK -> MetricsEventName.SCREEN_LOCK_SIGN_IN_COMPLETED
                    }
                    val activity = PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
                    val activityName: String? = activity?.javaClass?.canonicalName
                    metricsContext.broadcastAppSessionEvent(eventName, mapOf(
                        MetricsAttributeName.PAUSED to isFragmentPaused.toString(),
                        MetricsAttributeName.TOP_ACTIVITY to activityName.toString()
                    ))
                    fidoCompleted.value = result
                }
                is FidoResult.Failure -> {
                    Logger.getInstance().log(result.throwable)
                    val eventName = when (authenticationType) {
                        AuthenticationType.FIDO_BIOMETRIC -> MetricsEventName.BIOMETRIC_SIGN_IN_FAILURE
                        AuthenticationType.LOCAL_BIOMETRIC -> MetricsEventName.BIOMETRIC_CLASSIC_FAILURE
                        AuthenticationType.FIDO_SCREEN_LOCK -> MetricsEventName.SCREEN_LOCK_SIGN_IN_FAILURE
                    }
                    // The throwable's message may be null; it is passed to broadcastError as it
                    // is.
                    val value = result.throwable.message
                    val activity = PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
                    val activityName: String? = activity?.javaClass?.canonicalName
                    // The error domain is derived from this class's package rather than from the
                    // caller.
                    metricsContext.broadcastError(eventName, MetricsEventBroadcaster.getErrorDomain(FidoAuthViewModel::class.java.`package`), null, value, mapOf(
                        MetricsAttributeName.PAUSED to isFragmentPaused.toString(),
                        MetricsAttributeName.TOP_ACTIVITY to activityName.toString()
                    ))
                    // Held in failure instead of fidoCompleted so the fragment can show the error
                    // first; errorDismissed later completes the flow with it.
                    failure.value = result
                }
                is FidoResult.Cancel -> {
                    // Cancellation is reported through the app-session channel, like success, and
                    // completes the flow at once without any error step.
                    val eventName = when (authenticationType) {
                        AuthenticationType.FIDO_BIOMETRIC -> MetricsEventName.BIOMETRIC_SIGN_IN_CANCELED
                        AuthenticationType.LOCAL_BIOMETRIC -> MetricsEventName.BIOMETRIC_CLASSIC_CANCELED
                        AuthenticationType.FIDO_SCREEN_LOCK -> MetricsEventName.SCREEN_LOCK_SIGN_IN_CANCELED
                    }
                    val activity = PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
                    val activityName: String? = activity?.javaClass?.canonicalName
                    metricsContext.broadcastAppSessionEvent(eventName, mapOf(
                        MetricsAttributeName.PAUSED to isFragmentPaused.toString(),
                        MetricsAttributeName.TOP_ACTIVITY to activityName.toString()
                    ))
                    fidoCompleted.value = result
                }
            }
        }
    }
}
