/*
 * Shared view-model base that gates the screen on an injected feature flag and decides when
 * cancelling a biller needs a confirmation step.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.presentation.model.CancellationStatus
import com.intuit.subscriptioncancellation.presentation.utils.SubscriptionCancellationUtils
import com.lorlemex.feature.IMintFeature

open class BaseSubscriptionCancellationViewModel constructor(private val feature: IMintFeature): ViewModel() {

    fun isEnabled(): Boolean {
        return feature.isEnabled()
    }

    // Confirmation is shown only for billers with no average monthly amount whose cancellation has not started
    fun shouldShowConfirmationDialog(biller: Biller): Boolean {
        // A null average counts as zero, and the status string is mapped to a CancellationStatus
        // before comparing; for example, amount 0.0 with a not-started status gives true, while
        // 4.99 gives false.
        if (
            (biller.averageMonthlyAmount ?: 0.0) == 0.0 &&
            SubscriptionCancellationUtils.getCancellationStatusFromString(biller.cancellationStatus?.aeStatus) == CancellationStatus.NOT_STARTED
        ) {
            return true
        }
        return false
    }
}
