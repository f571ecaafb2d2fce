/*
 * Maps each negotiation state to a short label, a longer label and a text colour, all as Android
 * resource IDs, so a view can get everything it needs to show a biller's state from the enum value
 * alone. The missing-data, cancelled and unsuccessful states use the pink colour resource. The
 * requested, in-progress and successful states use gray, and only the not-started state uses
 * green.
 */
package com.intuit.billnegotiation.adapters

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.intuit.billnegotiation.R

@Suppress("EnumEntryName")
internal enum class NegotiationStatus(
    @StringRes
    var displayString: Int,
    @StringRes
    var displayLongString: Int,
    @ColorRes
    var displayColor: Int
) {
    /**
     * The not-started state uses the same string for both the short and the long label.
     */
    NOT_STARTED(
        R.string.bn_carousel_Negotiate,
        R.string.bn_carousel_Negotiate,
        R.color.mercury_green_01
    ),
    REQUESTED(
        R.string.bn_carousel_requested_label,
        R.string.bn_carousel_requested_long_label,
        R.color.mercury_gray_01
    ),
    IN_PROGRESS(
        R.string.bn_carousel_in_progress_label,
        R.string.bn_carousel_in_progress_long_label,
        R.color.mercury_gray_01
    ),
    MISSING_DATA(
        R.string.bn_carousel_missing_info_label,
        R.string.bn_carousel_missing_info_long_label,
        R.color.mercury_pink_01
    ),
    COMPLETED_SUCCESSFUL(
        R.string.bn_carousel_completed_successful_label,
        R.string.bn_carousel_completed_successful_long_label,
        R.color.mercury_gray_01
    ),
    CANCELLED(
        R.string.bn_carousel_canceled_label,
        R.string.bn_carousel_canceled_long_label,
        R.color.mercury_pink_01
    ),
    COMPLETED_UNSUCCESSFUL(
        R.string.bn_carousel_completed_unsuccessful_label,
        R.string.bn_carousel_completed_unsuccessful_long_label,
        R.color.mercury_pink_01
    )
}
