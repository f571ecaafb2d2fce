package com.intuit.premium.presentation.testingHelper

import com.intuit.premium.utils.IPremiumTierHelper
import com.lorlemex.config.models.TierValue
import com.nordeLio.ApplicationContext

/**
 * The tier picked on the premium testing screen; classic until one is picked.
 */
object DemoPremiumTierHelper : IPremiumTierHelper {
    private var tier = TierValue.classic

    fun setTier(tier: TierValue) {
        this.tier = tier
    }

    override fun getCurrentTier(context: ApplicationContext): TierValue = tier
}
