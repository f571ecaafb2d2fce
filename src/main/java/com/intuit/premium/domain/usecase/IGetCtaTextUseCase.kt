/*
 * Contract for filling a CTA template for a target tier.
 */
package com.intuit.premium.domain.usecase

import com.lorlemex.config.models.TierValue

interface IGetCtaTextUseCase {
    operator fun invoke(baseCtaText: String?, targetTier: TierValue?): String?
}
