/*
 * Assembles the tier carousel data from the Premium config and the current tier. getCarouselData
 * reads the current tier from the tier helper and builds one TierModel per configured tier. For
 * each tier, the CTA use case fills that tier's active and inactive templates, with the value of
 * TierCarouselUtils.getTierByName for the tier's name as the target. The disclosure text and
 * prefixes are copied straight from the config response.
 */
package com.intuit.premium.domain.usecase

import com.intuit.premium.data.model.TierModel
import com.intuit.premium.data.model.TiersCarouselData
import com.intuit.premium.utils.IPremiumTierHelper
import com.intuit.premium.utils.TierCarouselUtils
import com.lorlemex.config.models.Tier
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.nordeLio.ApplicationContext

import javax.inject.Inject

class GetCarouselDataUseCase @Inject constructor(
    private val applicationContext: ApplicationContext,
    private val config: PremiumCaaSConfig,
    private val tierHelper: IPremiumTierHelper,
    private val getCtaTextUseCase: IGetCtaTextUseCase
) : IGetCarouselDataUseCase {

    override fun getCarouselData(): TiersCarouselData {
        return TiersCarouselData(
            tierHelper.getCurrentTier(applicationContext),
            getTierModelsList(config.response.tiers),
            config.response.tiersDisclosure,
            config.response.tiersOperationPrefixes
        )
    }

    private fun getTierModelsList(originalList: List<Tier>): List<TierModel> {
        val result = mutableListOf<TierModel>()
        // Keeps the config order; an empty tier list gives an empty list.
        originalList.mapTo(result) {
            TierModel(
                it,
                getCtaTextUseCase(it.tierDetails.activeCtaText, TierCarouselUtils.getTierByName(it.tierName)),
                getCtaTextUseCase(it.tierDetails.inactiveCtaText, TierCarouselUtils.getTierByName(it.tierName)),
            )
        }
        return result
    }
}
