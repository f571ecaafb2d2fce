/*
 * Fills a CTA text template with the operation prefix that fits a move from the current tier to a
 * target tier. Each call reads the current tier from the tier helper and the prefixes from the
 * config response. The chosen prefix then replaces every <prefix> token in the base text.
 */
package com.intuit.premium.domain.usecase

import com.intuit.premium.domain.constants.PremiumConstants
import com.intuit.premium.utils.IPremiumTierHelper
import com.lorlemex.config.models.TierValue
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.nordeLio.ApplicationContext

import javax.inject.Inject

class GetCtaTextUseCase @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val config: PremiumCaaSConfig,
    private val tierHelper: IPremiumTierHelper
) : IGetCtaTextUseCase {

    override fun invoke(
        baseCtaText: String?,
        targetTier: TierValue?
    ): String? {
        val currentTier = tierHelper.getCurrentTier(applicationContext)
        val tiersOperationPrefixes = config.response.tiersOperationPrefixes
        // From classic, other tiers get subscribe. Adfree to premium is upgrade. Moves toward
        // classic, or from premium to adfree, are downgrade. Same tier is cancel, except classic
        // gives null. Any other pair, including a null tier on either side, gives null.
        val selectedPrefix: String? = when {
            currentTier == TierValue.classic && targetTier == TierValue.classic -> null
            currentTier == TierValue.classic && targetTier == TierValue.adfree -> tiersOperationPrefixes.subscribePrefix
            currentTier == TierValue.classic && targetTier == TierValue.premium -> tiersOperationPrefixes.subscribePrefix

            currentTier == TierValue.adfree && targetTier == TierValue.classic -> tiersOperationPrefixes.downgradePrefix
            currentTier == TierValue.adfree && targetTier == TierValue.adfree -> tiersOperationPrefixes.cancelPrefix
            currentTier == TierValue.adfree && targetTier == TierValue.premium -> tiersOperationPrefixes.upgradePrefix

            currentTier == TierValue.premium && targetTier == TierValue.classic -> tiersOperationPrefixes.downgradePrefix
            currentTier == TierValue.premium && targetTier == TierValue.adfree -> tiersOperationPrefixes.downgradePrefix
            currentTier == TierValue.premium && targetTier == TierValue.premium -> tiersOperationPrefixes.cancelPrefix
            else -> null
        }
        // A null prefix or a null base text yields null. For example, adfree to premium with the
        // text "<prefix> now" gives upgradePrefix followed by " now".
        return if (selectedPrefix != null && baseCtaText != null) {
            baseCtaText.replace(
                PremiumConstants.TIER_CTA_PREFIX,
                selectedPrefix
            )
        } else {
            null
        }
    }
}
