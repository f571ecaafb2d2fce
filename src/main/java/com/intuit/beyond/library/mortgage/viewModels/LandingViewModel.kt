package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.CtaAsset
import com.intuit.beyond.library.mortgage.objects.assets.LandingFormAsset
import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen

class LandingViewModel(screen: MortgageScreen? = null) : BaseMortgageViewModel(screen) {
    /**
     * Finds the primary CTA for the landing screen by traversing the landing
     * form asset's banner header
     */
    fun getPrimaryActionAsset(): CtaAsset? {
        // Only the first LandingFormAsset in views is checked; any null link in the chain yields
        // null.
        return (screen?.views?.find { it is LandingFormAsset } as? LandingFormAsset)?.bannerHeader?.asset?.cta?.asset
    }
}
