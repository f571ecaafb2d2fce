/*
 * Resolves the current TierValue from the context's two subscription checks, falling back to
 * classic when neither check holds.
 */
package com.intuit.premium.utils

import com.lorlemex.config.models.TierValue
import com.nordeLio.ApplicationContext

internal object PremiumTierHelper : IPremiumTierHelper {
    override fun getCurrentTier(context: ApplicationContext): TierValue {
        return when {
            // This is checked before tier one, so a user for whom both checks hold resolves to
            // premium.
            context.isUserSubscribedToTierTwo() == true -> TierValue.premium
            context.isUserSubscribedToTierOne() == true -> TierValue.adfree
            //handle for free subscribers as `classic`
            else -> TierValue.classic
        }
    }
}
