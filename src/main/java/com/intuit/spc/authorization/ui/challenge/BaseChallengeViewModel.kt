package com.intuit.spc.authorization.ui.challenge

import androidx.lifecycle.MutableLiveData
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of a challenge screen that calls the server: it tracks the call in flight and
 * hands on the errors its subclass does not handle.
 */
internal abstract class BaseChallengeViewModel(val metricsContext: MetricsContext) : CoroutineScopeViewModel() {

    /** Whether the screen takes input. */
    val isInteractionEnabled = MutableLiveData(true)

    /** Whether a call is in flight. */
    val isInProgress = MutableLiveData(false)

    /** The last error no handler took; the screen shows it and sets it back to null. */
    val error = MutableLiveData<Throwable?>()

    /** The screen has shown [error]. */
    fun clearError() {
        error.value = null
    }

    /**
     * Runs [block] off the main thread, broadcasting [successEventName] or [failureEventName]. A
     * failure goes to [errorsHandledByVM] first; when that returns false it becomes [error] and
     * input is enabled again.
     */
    fun apiCall(
        successEventName: MetricsEventName?,
        failureEventName: MetricsEventName?,
        block: suspend () -> Unit,
        errorsHandledByVM: (Throwable) -> Boolean = { false }
    ) {
        isInProgress.value = true
        launch {
            apiCall(block, successEventName, failureEventName) { cause ->
                if (!errorsHandledByVM(cause)) {
                    error.value = cause
                    isInteractionEnabled.value = true
                }
            }
            withContext(Dispatchers.Main) { isInProgress.value = false }
        }
    }
}

internal suspend fun BaseChallengeViewModel.apiCall(
    action: suspend () -> Unit,
    metricsSuccessEventName: MetricsEventName?,
    metricsFailureEventName: MetricsEventName?,
    handleError: (Throwable) -> Unit,
) {
    try {
        action()
        // Runs only when action returns normally; a throw from this broadcast is also caught below
        // and reported as a failure.
        if (metricsSuccessEventName != null)
            metricsContext.broadcastApiEvent(metricsSuccessEventName)
    } catch (e: Throwable) {
        // Errors are reported back on the main thread
        withContext(Dispatchers.Main) {
            if (metricsFailureEventName != null)
                metricsContext.broadcastApiEvent(metricsFailureEventName)
            handleError(e)
        }
    }
}
