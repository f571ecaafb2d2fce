/*
 * Holds mutable state for a refund tracker screen: visibility flags, display strings and dates,
 * nullable Int values for body, progress and pending message, the list of returns and an optional
 * tax return status.
 */
package com.lorlemex.refundTracker.models

import com.intuit.shared.model.TaxReturnStatus

/**
 * As a plain class rather than a data class, it compares by identity and has no generated copy.
 */
class RefundTrackerModel(
    var isTrackStateButtonVisible: Boolean = false,
    var isTrackFederalButtonClickable: Boolean = false,
    var isBalanceDue: Boolean = false,
    var isFedBalanceDue: Boolean = false,
    var isStateBalanceDue: Boolean = false,
    var header: String? = null,
    var body: Int? = null,
    var isProgressBarVisible: Boolean = false,
    var progressBarProgress: Int? = null,
    var isStatusVisible: Boolean = false,
    var isReminderVisible: Boolean = false,
    var isAcceptedNoEstimateDateVisible: Boolean = false,
    var acceptedNoEstimateDate: String? = null,
    var isAcceptedDateVisible: Boolean = false,
    var acceptedDate: String? = null,
    var isEstimatedRefundDateVisible: Boolean = false,
    var estimatedRefundDate: String? = null,
    var irsDeadline: String? = null,
    var returns: List<ReturnModel> = emptyList(),
    var returnStatus: TaxReturnStatus? = null,
    var pendingStatusMessage: Int? = null
)
