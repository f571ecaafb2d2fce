/*
 * Selects ad placement settings for the carousel from the offering id set on OffersPresentation,
 * adds an insights placement only behind a release flag, and merges fetched insights and ads into
 * one list for display. The view model is shared as a lazily created singleton. getConfig either
 * yields a config, yields null when no site id can be resolved, or throws for an offering id it
 * does not recognise.
 */
package com.intuit.beyond.library.carousel

import android.content.Context
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.UnsupportedOfferingException
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.service.InsightsConfig
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

/**
 * ViewModel for offer presentation view.
 */
class CarouselOfferViewModel : BaseOfferViewModel() {

    /**
     * Returns the offers config for the host app, or null when no site id is available.
     * Throws UnsupportedOfferingException for an unsupported offering.
     */
    override fun getConfig(context: Context?): OffersConfig? =
        context.getConfigByHostApp()


    /**
     *  @receiver context of the call
     */
    private fun Context?.getConfigByHostApp(): OffersConfig? {

        // Only two offering ids are recognised; any other value reaches the else branch, which
        // logs and throws.
        return when (val offeringId = OffersPresentation.offeringId) {
            "Intuit.ifs.mint.2" -> {
                OffersConfig(
                    LibraryConfig.config.placementIds.mintSuggestedOfferCarouselSiteId,
                    LibraryConfig.config.placementIds.mintSuggestedOfferCarouselPageId,
                    LibraryConfig.config.placementIds.mintSuggestedOfferCarouselFormatId
                )
            }
            "Intuit.tax.openplatformnativeapps.turboandroid" -> {
                // A null site id makes the let below return null, so getConfig returns null
                // instead of a config.
                val siteId: String? = getSiteForAppId(this)

                siteId?.let {
                    OffersConfig(
                        siteId,
                        LibraryConfig.config.placementIds.carouselPageId,
                        turboFormatId
                    )
                }
            }
            else -> {
                // this sdk is being integrated to a non-existing offering, log and don't show the ad
                UnsupportedOfferingException.trackError(this, offeringId)
                throw UnsupportedOfferingException(offeringId)
            }
        }
    }

    fun getInsightsConfig(): InsightsConfig? {
        // Comparing with true means a missing flag set and a false flag both give null.
        return if (LibraryConfig.getFlagsForApp()?.suggestedOfferInsights_release == true) {
            InsightsConfig(
                null,
                LibraryConfig.config.placementIds.mintSOCarouselInsightPlacementId
            )
        } else null
    }

    companion object {
        // format id for the turbo carousel
        const val turboFormatId = "72227"

        /**
         * Volatile plus the second null check inside synchronized lets every thread see one
         * instance and stops two threads that both saw null from each creating one.
         */
        @Volatile
        private var instance: CarouselOfferViewModel? = null

        fun getInstance(): CarouselOfferViewModel =
            instance ?: synchronized(this) {
                instance ?: CarouselOfferViewModel().also { instance = it }
            }
    }

    /**
     * Insights come first, then ads, each in its own order; a null response or null list adds
     * nothing, so two nulls give an empty list. Each element is cast to UserContent, which throws
     * ClassCastException for any element that is not one.
     */
    fun getMergedOfferInsightList(
        adsResponse: AdsResponse?,
        tips: Insights?
    ): MutableList<UserContent> {
        val mergedList = mutableListOf<UserContent>()

        tips?.insights?.let {
            for (insight in it) {
                mergedList.add(insight as UserContent)
            }
        }
        adsResponse?.ads?.let {
            for (offer in it) {
                mergedList.add(offer as UserContent)
            }
        }
        return mergedList
    }
}
