package com.intuit.mint.designsystem.badge.text

import com.google.gson.annotations.SerializedName
import com.intuit.mint.designsystem.badge.MintBadgeType

/**
 * Data to pass to the MintTextBadge
 */
data class MintTextBadgeData(
    @SerializedName("status")
    var badgeStatusType: MintBadgeType? = null,
    var text: String? = null,
    var isFilled: Boolean = true,
    var color: String? = null
)
