package com.intuit.spc.authorization.ui.challenge

import com.intuit.spc.authorization.analytics.MetricsEventName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
