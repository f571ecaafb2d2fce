package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

/**
 * Riskscreen Feedback Request
 */
@JsonClass(generateAdapter = true)
data class RiskscreeningFeedbackRequest(
    val providerId: String?,
    val transaction: String?,
)
