/*
 * A single shared view model for inline offers and insights, built on BaseOfferViewModel. Offer
 * and insight configs come from DesignState, and whether insights are fetched comes from a
 * LibraryConfig flag. mergeOffersAndInsightsData flattens the loaded tips and offers into one
 * list, insights first. Clicks, dismissals and insight views go to shared helpers, each tagged
 * BeaconingFeature.SINGLE_OFFER with the count 1.
 */
package com.intuit.beyond.library.inline.viewmodels

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.viewmodels.BaseOfferViewModel
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical

class InLineOfferViewModel : BaseOfferViewModel() {

    companion object {
        @Volatile
        private var instance: InLineOfferViewModel? = null
        const val formatId = "57493"

        fun getInstance() = instance ?: synchronized(this) {
            instance ?: InLineOfferViewModel().also { instance = it }
        }
    }

    override fun getConfig(context: Context?): OffersConfig? = DesignState.instance.inlineOffersConfig

    fun getInsightsConfig(): InsightsConfig? = DesignState.instance.inlineInsightsConfig

    fun shouldGetInsights(): Boolean = LibraryConfig.flags.inlineHookInsights_release

    fun handleClick(context: AppCompatActivity?, inlineData: UserContent?, ctaText: String, index: Int) {
        FragmentUtils.performUserContentClick(
            context,
            inlineData,
            SegmentEvent.UiObject.link,
            ctaText,
            getSegmentVerticalFromOfferVertical(inlineData?.vertical),
            index,
            1,
            null,
            BeaconingFeature.SINGLE_OFFER
        )
    }

    /**
     * A null tips or offers object, or a null list inside it, adds nothing, so the result is empty
     * when both are missing. For example, 2 insights and 3 ads give 5 items, with the insights at
     * positions 0 and 1.
     */
    fun mergeOffersAndInsightsData(): List<UserContent> {
        val mergedData: MutableList<UserContent> = mutableListOf()

        tips?.let {
            it.insights?.let { insights ->
                for (insight in insights) {
                    mergedData.add(insight as UserContent)
                }
            }
        }
        offers?.let {
            it.ads?.let { offers ->
                for (offer in offers) {
                    mergedData.add(offer as UserContent)
                }
            }
        }
        return mergedData
    }

    fun dismissInlineData(
        context: Context?,
        userContent: UserContent,
        uiObject: SegmentEvent.UiObject,
        uiObjectDetail: String,
        index: Int
    ) {
        // Content that is neither a BUPOffer nor an Insight is ignored.
        if (userContent is BUPOffer) {
            dismissOffer(context, userContent, BeaconingFeature.SINGLE_OFFER, 1, index)
        } else if (userContent is Insight) {
            dismissInsight(context, userContent, getInsightsConfig(), BeaconingFeature.SINGLE_OFFER, 1, index)
        }
    }

    fun trackInsightsView(insight: Insight, index: Int, context: Context) {
        beaconEvent(context, insight, BeaconingFeature.SINGLE_OFFER, TrackEvent.TYPE.view, index, 1)
        // The flag is set after the beacon call; this method does not read it, so avoiding a
        // repeat beacon is left to callers.
        insight.hasViewBeenTracked = true
    }
}
