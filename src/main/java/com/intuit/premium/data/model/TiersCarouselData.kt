/*
 * Bundles the current tier, per-tier models, disclosure text and operation prefixes for one
 * carousel.
 */
package com.intuit.premium.data.model

import com.lorlemex.config.models.TierOperationPrefixes
import com.lorlemex.config.models.TierValue

data class TiersCarouselData(
    val currentTier: TierValue,
    val tierModels: List<TierModel>,
    val tiersDisclosure: String,
    val prefixes: TierOperationPrefixes
)
