/*
 * Supplies carousel data from one shared, lazily created instance. The offers config comes from
 * the carousel setting in DesignState, and the insights config is built only when the
 * suggestedOfferInsights_release flag is on. The merge method places insights ahead of ads in one
 * list, and the premium check scans that list by vertical.
 */
package com.intuit.beyond.library.carousel.viewmodels

import android.content.Context

import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.config.utils.LibraryConfig

class CarouselOfferViewModel : BaseOfferViewModel() {
    /**
     * The context is ignored, so every caller gets the same carousel config from the shared
     * DesignState.
     */
    override fun getConfig(context: Context?): OffersConfig? =
        DesignState.instance.carouselOffersConfig

    companion object {
        @Volatile
        private var instance: CarouselOfferViewModel? = null

        fun getInstance() = this.instance ?: synchronized(this) {
            this.instance ?: CarouselOfferViewModel().also {
                this.instance = it
            }
        }
    }

    fun getInsightsConfig(): InsightsConfig? {
        // When the flag is off this returns null, so callers get no insights config at all.
        return if (LibraryConfig.flags.suggestedOfferInsights_release) {
            InsightsConfig(
                null,
                DesignState.instance.insightsPlacementId
            )
        } else {
            null
        }
    }

    // Insights come first, followed by the ads
    fun getMergedOfferInsightList(adsResponse: AdsResponse?, tips: Insights?): List<UserContent> {
        val mutableSet = mutableListOf<UserContent>()

        // A null tips object or null list adds nothing, and duplicates are kept; for example, 2
        // insights and 3 ads give 5 items, with the insights at indices 0 and 1.
        tips?.insights?.forEach { insight -> mutableSet.add(insight as UserContent) }
        adsResponse?.ads?.forEach { offer -> mutableSet.add(offer as UserContent) }

        return mutableSet
    }

    fun containsPremiumOffers(mutableList: List<UserContent>): Boolean {
        // An empty list gives false, and the scan stops at the first PREMIUM item.
        return mutableList.any {
            it.vertical == OfferVertical.PREMIUM
        }
    }
}
