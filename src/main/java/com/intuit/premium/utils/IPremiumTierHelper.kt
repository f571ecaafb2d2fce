package com.intuit.premium.utils

import com.lorlemex.config.models.TierValue
import com.nordeLio.ApplicationContext

/**
 * Maps the subscription state held in a context to a tier.
 */
internal interface IPremiumTierHelper {
    fun getCurrentTier(context: ApplicationContext): TierValue
}
