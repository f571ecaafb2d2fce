/*
 * Holds the details needed to present one error: its code, whether the user can act on it,
 * optional call-to-action titles and action, and required banner details.
 */
package com.intuit.fdxcore.base.data

import com.intuit.fdxcore.corecomponents.authprovider.views.custom.Action

/**
 * Only errorCode, userActionableError and bannerDetails lack defaults; stepNumber defaults to 0
 * and errorType to "error".
 */
data class FdpErrorDetails(
    val errorCode: String,
    val userActionableError: Boolean,
    val stepNumber: Int = 0,
    val primaryCtaTitle: String? = null,
    val secondaryCtaTitle: String? = null,
    val tertiaryCtaTitle: String? = null,
    val updateFdpErrorViewTitle: String? = null,
    val ctaAction: Action? = null,
    val errorType: String = "error",
    val showAuthFields : Boolean = false,
    val showTertiaryCTA: Boolean = false,
    val bannerDetails: BannerDetails,
    val hasStringFormattedErrorCode: Boolean = false,
    val showErrorThroughApi: Boolean = false
)
