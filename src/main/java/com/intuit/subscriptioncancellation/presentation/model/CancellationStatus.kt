/*
 * Enumerates the stages of a subscription cancellation, each carrying a short label, a long label
 * and a color resource for display. The status text is mapped onto these constants by name in
 * SubscriptionCancellationUtils.
 */
package com.intuit.subscriptioncancellation.presentation.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.intuit.billnegotiation.R

/**
 * Constant names must match incoming status strings once they are upper-cased, because the lookup
 * goes through valueOf.
 */
enum class CancellationStatus (@StringRes var displayString: Int,
                               @StringRes var displayLongString: Int,
                               @ColorRes var displayColor: Int) {

    /**
     * Only NOT_STARTED uses green, and it uses the same string for its short and long labels.
     */
    NOT_STARTED(R.string.sc_carousel_cancel_subscription,
            R.string.sc_carousel_cancel_subscription,
            R.color.mercury_green_01),
    REQUESTED(R.string.bn_carousel_requested_label,
            R.string.sc_carousel_requested_long_label,
            R.color.mercury_gray_01),
    IN_PROGRESS(R.string.bn_carousel_in_progress_label,
            R.string.sc_carousel_in_progress_long_label,
            R.color.mercury_gray_01),
    /**
     * MISSING_DATA, CANCELLED and COMPLETED_UNSUCCESSFUL share pink, and the other later states
     * are gray.
     */
    MISSING_DATA(R.string.bn_carousel_missing_info_label,
            R.string.bn_carousel_missing_info_long_label,
            R.color.mercury_pink_01),
    COMPLETED_SUCCESSFUL(R.string.sc_carousel_completed_successful_label,
            R.string.sc_carousel_completed_successful_long_label,
            R.color.mercury_gray_01),
    CANCELLED(R.string.bn_carousel_canceled_label,
            R.string.bn_carousel_canceled_long_label,
            R.color.mercury_pink_01),
    COMPLETED_UNSUCCESSFUL(R.string.bn_carousel_completed_unsuccessful_label,
            R.string.sc_carousel_completed_unsuccessful_long_label,
            R.color.mercury_pink_01)
}
