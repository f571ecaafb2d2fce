/*
 * Pairs a vertical's name with an optional status badge, which defaults to none.
 */
package com.intuit.beyond.library.marketplace.models

import com.intuit.mint.designsystem.badge.text.MintTextBadgeData

data class VerticalConfig(
    var name: String,
    var statusBadge: MintTextBadgeData? = null
)
