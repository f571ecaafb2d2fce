/*
 * Shared base for offer view models: subclasses supply getConfig, and buildOfferViewModel uses it
 * to fetch offers, and optionally insights, through the provider objects, timing each request and
 * posting the result to caller-supplied LiveData. The site id behind each config comes from the
 * current offering id via getSiteForAppId. The offers and tips fields hold the lists the dismiss
 * methods edit: each dismissal is reported to the providers and segment tracking, then the item is
 * removed when the list is mutable. Other methods forward impression tracking, query or reset
 * offer state, and send load-time and error events.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.OnAllAdsDownloaded
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.service.InsightsConfig
import com.intuit.beyond.library.service.InsightsProvider
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.service.OffersProvider
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.trackSegmentInsightEvent
import com.intuit.beyond.library.tracking.trackSegmentOfferDismiss
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.safeLet

abstract class BaseOfferViewModel : ViewModel() {

    abstract fun getConfig(context: Context?): OffersConfig?

    var offers: AdsResponse? = null
    var tips: Insights? = null

    /**
     * Maps the offering id to a site id from LibraryConfig. An unrecognized or null id is reported
     * as an unsupported placement and yields null, which in turn makes the subclass getConfig
     * methods return null.
     */
    fun getSiteForAppId(context: Context?): String? {
        val offeringId = OffersPresentation.offeringId
        return when (offeringId) {
            MINT_APP_ID -> LibraryConfig.config.placementIds.mintSiteId
            TURBO_APP_ID -> LibraryConfig.config.placementIds.turboSiteId
            else -> null.apply {
                trackUnsupportedAppError(context, offeringId)
            }
        }
    }

    fun dismissOffer(
        context: Context?,
        dismissedOffer: BUPOffer,
        uiObject: SegmentEvent.UiObject, uiObjectDetail: String, index: Int
    ) {
        // Nothing happens without a config. With a config but no context, tracking is skipped yet
        // the offer is still removed.
        getConfig(context)?.apply {
            context?.let { ctx ->
                OffersProvider.trackDismissedOffer(dismissedOffer, this.placementName, ctx)
                trackSegmentOfferDismiss(
                    ctx,
                    uiObject,
                    uiObjectDetail,
                    index,
                    SegmentEvent.ScreenName.single_offer,
                    getSegmentVerticalFromOfferVertical(dismissedOffer.vertical),
                    dismissedOffer,
                    SegmentEvent.EventSenderName.single_offer,
                    1
                )
            }
            (offers?.ads as? MutableList<BUPOffer>)?.remove(dismissedOffer)
        }
    }

    fun dismissInsight(
        context: Context?,
        dismissedInsight: Insight,
        insightConfig: InsightsConfig?,
        uiObject: SegmentEvent.UiObject,
        uiObjectDetail: String,
        totalInsights: Int,
        objectDetail: SegmentEvent.ObjectDetail? = null,
        index: Int? = null,
        additionalDetails: Map<String, String>? = null
    ) {
        // Tracking runs even with a null context. A null objectDetail falls back to insight, and
        // index is made one-based, so 0 is sent as "1" and null stays null.
        trackSegmentInsightEvent(
            context,
            SegmentEvent.ActionValue.engaged,
            SegmentEvent.UiAction.dismissed,
            SegmentEvent.EventSenderName.single_offer,
            SegmentEvent.ScreenName.single_offer,
            uiObject,
            objectDetail?.name ?: SegmentEvent.ObjectDetail.insight.name,
            additionalDetails,
            index?.plus(1)?.toString(),
            uiObjectDetail,
            SegmentEvent.ScopeArea.hook,
            dismissedInsight,
            totalInsights
        )

        context?.apply {
            InsightsProvider.trackDismissedInsight(dismissedInsight, insightConfig, this)
        }
        (tips?.insights as? MutableList<Insight>)?.remove(dismissedInsight)
    }

    fun buildOfferViewModel(
        context: Context,
        offersLiveData: MutableLiveData<AdsResponse>,
        insightsConfig: InsightsConfig? = null,
        insightsLiveData: MutableLiveData<Insights>? = null
    ) {
        // Offers are requested only when the subclass returns a config; otherwise offersLiveData
        // gets no value from this method.
        getConfig(context)?.let {
            getAllOffers(it, offersLiveData, context)
        }

        // Without an insights config, an empty Insights is posted to any given live data. With a
        // config, insights are fetched only through safeLet together with the live data.
        if (insightsConfig == null) {
            insightsLiveData?.postValue(Insights())
        } else {
            safeLet(insightsConfig, insightsLiveData) { config, liveData ->
                getInsights(context, config, liveData)
            }
        }
    }

    private fun getAllOffers(
        config: OffersConfig,
        offerLiveData: MutableLiveData<AdsResponse>,
        context: Context
    ) {
        // Elapsed time spans from the request to the callback. For example, a start at 1000 ms and
        // a callback at 1350 ms logs 350, along with the ad count, or 0 for a null response. The
        // response is posted even when null, and the offers field is not assigned here.
        val startTime = System.currentTimeMillis()
        OffersProvider.renderAdsFromBUPService(context, config, object : OnAllAdsDownloaded {
            override fun onAllAdsDownloaded(adsResponse: AdsResponse?, source: String) {
                val elapsedTime = System.currentTimeMillis() - startTime
                trackLoadTime(context, config, elapsedTime, adsResponse?.ads?.size ?: 0, source)
                // postValue may be called from any thread, so the callback need not arrive on the
                // main thread.
                offerLiveData.postValue(adsResponse)
            }
        })
    }

    /**
     * Same timing and posting pattern as getAllOffers, counting insights instead of ads.
     */
    private fun getInsights(context: Context, config: InsightsConfig, insightsLiveData: MutableLiveData<Insights>) {
        val startTime = System.currentTimeMillis()
        InsightsProvider.getInsights(context, config, object : InsightsProvider.OnInsightsDownloaded {
            override fun onInsightsDownloaded(insights: Insights?, source: String) {
                val elapsedTime = System.currentTimeMillis() - startTime
                trackLoadTimeInsights(context, elapsedTime, insights?.insights?.size ?: 0, source)
                insightsLiveData.postValue(insights)
            }
        })
    }

    fun trackOfferImpression(offer: BUPOffer, type: TrackEvent.TYPE, context: Context?) {
        OffersProvider.trackOffer(offer, type, context)
    }

    fun trackInsightImpression(insight: Insight, type: TrackEvent.TYPE, context: Context?) {
        InsightsProvider.trackInsight(insight, type, context)
    }

    fun hasNoOffers(): Boolean {
        // True only for a non-null, empty ad list; a null response or null ads reads as false.
        return offers?.ads?.isEmpty() == true
    }

    fun resetViewTrackingOnOffers() {
        // Clears the tracked flag on every loaded ad, and does nothing when offers or ads is null.
        offers?.ads?.forEach { ad ->
            ad.hasViewBeenTracked = false
        }
    }

    private fun trackUnsupportedAppError(context: Context?, appId: String?) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_UNSUPPORTED_PLACEMENT_ERROR)
        event.addProp(EventConstants.Prop.APP_ID, appId)
        EventTracker.trackEvent(context, event)
    }

    fun trackUnsupportedVerticalError(context: Context?, vertical: OfferVertical) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_UNSUPPORTED_VERTICAL_ERROR)
        event.addProp(EventConstants.Prop.VERTICAL, vertical.name)
        EventTracker.trackEvent(context, event)
    }

    private fun trackLoadTime(
        context: Context?,
        config: OffersConfig,
        timeElapsed: Long,
        numOffersLoaded: Int,
        source: String
    ) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_LOAD_TIME)
        event.addProp(EventConstants.Prop.ELAPSED_TIME, timeElapsed)
        event.addProp(EventConstants.Prop.NUM_OFFERS_LOADED, numOffersLoaded)
        event.addProp(EventConstants.Prop.SITE_ID, config.siteId)
        event.addProp(EventConstants.Prop.PAGE_ID, config.pageId)
        event.addProp(EventConstants.Prop.FORMAT_ID, config.formatId)
        event.addProp(EventConstants.Prop.SOURCE, source)
        EventTracker.trackEvent(context, event)
    }

    private fun trackLoadTimeInsights(context: Context?, timeElapsed: Long, numInsightsLoaded: Int, source: String) {
        val event = TrackingEvent(EventConstants.EventName.INSIGHTS_LOAD_TIME)
        event.addProp(EventConstants.Prop.ELAPSED_TIME, timeElapsed)
        event.addProp(EventConstants.Prop.NUM_INSIGHTS_LOADED, numInsightsLoaded)
        event.addProp(EventConstants.Prop.SOURCE, source)
        EventTracker.trackEvent(context, event)
    }

    /**
     * Offering ids matched in getSiteForAppId.
     */
    companion object {
        const val MINT_APP_ID = "Intuit.ifs.mint.2"
        const val TURBO_APP_ID = "Intuit.tax.openplatformnativeapps.turboandroid"
    }
}
