/*
 * Declares the contract for resolving the user's current tier from an application context.
 */
package com.intuit.premium.utils

import com.lorlemex.config.models.TierValue
import com.nordeLio.ApplicationContext

interface IPremiumTierHelper {
    fun getCurrentTier(context: ApplicationContext): TierValue
}
