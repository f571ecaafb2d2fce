/*
 * Extends the shared offer view model for inline placements by adding insights alongside offers.
 * getConfig and getInsightsConfig read placement ids from LibraryConfig, and shouldGetInsights
 * gates insight use on an app flag. mergeOffersAndInsightsData joins the already loaded tips and
 * offers into one UserContent list. Dismissal routes each item by its concrete type to
 * dismissOffer or dismissInsight, while trackInsightsView reports an insight view to both
 * InsightsProvider and Segment.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.service.InsightsConfig
import com.intuit.beyond.library.service.InsightsProvider
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.tracking.SegmentEvent.EventSenderName
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectDetail
import com.intuit.beyond.library.tracking.SegmentEvent.ScreenName
import com.intuit.beyond.library.tracking.SegmentEvent.UiObject
import com.intuit.beyond.library.tracking.trackSegmentInsightView

class InLineOfferViewModel: BaseOfferViewModel() {
    companion object {
        const val formatId = "57493"

        @Volatile
        private var instance: InLineOfferViewModel? = null

        fun getInstance(): InLineOfferViewModel {
            return instance ?: synchronized(this) {
                instance ?: InLineOfferViewModel().also { instance = it }
            }
        }
    }

    override fun getConfig(context: Context?): OffersConfig? {
        getSiteForAppId(context)?.let {
            return OffersConfig(
                it,
                pageId = LibraryConfig.config.placementIds.inLineTxnOfferPageId,
                formatId = formatId
            )
        }
        return null
    }

    /**
     * A new config is built on each call from the configured insights type and placement id, and
     * this constructor call never yields null.
     */
    fun getInsightsConfig(): InsightsConfig? {
        return InsightsConfig(LibraryConfig.config.placementIds.inlineTxnInsightsType, LibraryConfig.config.placementIds.inlineTxnInsightsPlacementId)
    }

    fun shouldGetInsights(): Boolean {
        // A null flags object or a null flag value counts as off.
        return LibraryConfig.getFlagsForApp()?.inlineHookInsights_release == true
    }

    /**
     * Insights come first, then offers, each in loaded order. A null tips or offers source adds
     * nothing, so the result may be empty.
     */
    fun mergeOffersAndInsightsData() : List<UserContent> {
        val mergedList = mutableListOf<UserContent>()

        tips?.insights?.let {
            for (insight in it) {
                mergedList.add(insight as UserContent)
            }
        }

        offers?.ads?.let {
            for (item in it) {
                mergedList.add(item as UserContent)
            }
        }

        return mergedList
    }

    fun dismissInlineData(context: Context?, userContent: UserContent, uiObject: UiObject, uiObjectDetail: String, objectDetail: ObjectDetail? = null, index: Int) {
        // Items that are neither BUPOffer nor Insight match no branch and are ignored without
        // dismissal or tracking.
        when(userContent) {
            is BUPOffer -> {
                dismissOffer(context, userContent, uiObject, uiObjectDetail, index)
            }
            is Insight -> {
                dismissInsight(context, userContent, getInsightsConfig(), uiObject, uiObjectDetail, 1, objectDetail, index)
            }
        }
    }

    fun trackInsightsView(insight: Insight, index: Int, context: Context) {
        InsightsProvider.trackInsight(
            insight,
            TrackEvent.TYPE.view,
            context
        )
        // The view-tracked flag is set between the provider call and the Segment event. This
        // method does not check the flag itself, so every call tracks the view again.
        insight.hasViewBeenTracked = true
        trackSegmentInsightView(context, EventSenderName.single_offer, ScreenName.single_offer, UiObject.single_offer, ObjectDetail.insight, null, index, insight, null, 1)
    }
}
