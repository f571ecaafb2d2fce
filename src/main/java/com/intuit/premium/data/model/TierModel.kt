/*
 * Holds one Tier with its nullable active and inactive CTA strings.
 */
package com.intuit.premium.data.model

import com.lorlemex.config.models.Tier

data class TierModel(
    val tier: Tier,
    val modifiedActiveCta: String?,
    val modifiedInactiveCta: String?
)
