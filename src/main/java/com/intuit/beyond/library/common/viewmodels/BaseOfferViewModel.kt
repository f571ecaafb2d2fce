/*
 * Provides shared logic for view models that show offers and insights. Each subclass supplies the
 * offers config, and buildOfferViewModel uses it to fetch offers and, when an insights config is
 * given, insights. Each result is posted to the caller's LiveData from a provider callback. The
 * dismiss methods send a dismissed beacon and record the dismissal through the matching provider,
 * and dismissGenericContent picks one of them by the content's concrete type. The offers and tips
 * fields are read only by the emptiness check and by the reset methods, which clear each item's
 * view-tracked flag.
 */
package com.intuit.beyond.library.common.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.repositories.InsightsProvider
import com.intuit.beyond.library.common.repositories.OffersProvider
import com.intuit.beyond.library.common.utils.UserContentConfigUtil
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical

abstract class BaseOfferViewModel : ViewModel() {

    /**
     * Read from LibraryConfig on every access, so a later config change is seen without rebuilding
     * the view model.
     */
    val siteId
        get() = LibraryConfig.config.placementIds.mintSiteId

    var offers : AdsResponse? = null
    var tips : Insights? = null

    companion object {

        const val MINT_APP_ID = "YOUR_APP_ID"

    }

    /**
     * A null result makes buildOfferViewModel post an empty AdsResponse, and it makes dismissOffer
     * skip both the beacon and the database update.
     */
    abstract fun getConfig(context: Context?) : OffersConfig?

    fun dismissOffer(context: Context?, dismissedOffer: BUPOffer,
                     beaconingFeature: BeaconingFeature,
                     totalOffers: Int? = null,
                     index: Int) {

        val config = getConfig(context)
        // Both values are required here, so a null context or config drops the whole dismissal,
        // unlike dismissInsight, which still beacons without a context.
        if (config != null && context != null) {

            beaconEvent(context,
                        dismissedOffer,
                        beaconingFeature,
                        TrackEvent.TYPE.dismissed,
                        index,
                        totalOffers,
                        getSegmentVerticalFromOfferVertical(dismissedOffer.vertical))

            // The dismissal is stored under the placement name derived from the same config that
            // gated this block.
            OffersProvider.updateDismissedOfferInDb(context, dismissedOffer, UserContentConfigUtil.getPlacementName(config))
        }

    }

    fun dismissInsight(context: Context?, dismissedInsight: Insight, insightConfig: InsightsConfig?,
                       beaconingFeature: BeaconingFeature, totalInsights: Int?,index: Int? = null) {

        // The beacon is sent even when context is null, and the vertical is always house_ad,
        // because insights carry no offer vertical to map.
        beaconEvent(context, dismissedInsight, beaconingFeature, TrackEvent.TYPE.dismissed, index, totalInsights, SegmentEvent.VerticalName.house_ad)
        if (context != null) {

            InsightsProvider.updateDismissedInsightInDb(context, dismissedInsight, insightConfig)

        }

    }

    fun dismissGenericContent(context: Context?, dismissedContent: UserContent, insightConfig: InsightsConfig?, totalContents: Int? , index: Int? = null) {

        // Any UserContent other than BUPOffer or Insight matches neither branch and is ignored.
        // For offers, a missing index becomes 0 because dismissOffer needs a non-null Int.
        when(dismissedContent) {

            is BUPOffer -> {
                dismissOffer(context, dismissedContent, BeaconingFeature.CAROUSEL, totalContents, index ?: 0)
            }
            is Insight -> {
                dismissInsight(context, dismissedContent, insightConfig, BeaconingFeature.CAROUSEL, totalContents, index)
            }
        }
    }

    fun buildOfferViewModel(context: Context, offersLiveData: MutableLiveData<AdsResponse>, insightsConfig: InsightsConfig? = null, insightsLiveData: MutableLiveData<Insights>? = null) {

        val config = getConfig(context)

        // Posting an empty response instead of nothing lets observers leave a loading state when
        // no config exists.
        if (config == null) {

            val adsResponse = AdsResponse()

            offersLiveData.postValue(adsResponse)

        } else {

            getAllOffers(config, offersLiveData, context)
        }

        // A null insights config posts empty Insights if a LiveData was given. With a config but
        // no LiveData, no request is made.
        if (insightsConfig == null) {

            insightsLiveData?.postValue(Insights())

        } else {

            insightsLiveData?.also {

                getInsights(context, insightsConfig, insightsLiveData)

            }

        }

    }

    private fun getAllOffers(config: OffersConfig, offerLiveData: MutableLiveData<AdsResponse>, context: Context) {

        // The request start time is handed to the callback base class, which receives it before
        // any result arrives.
        val currentTimeMillis = System.currentTimeMillis()

        OffersProvider.renderAdsFromBUPService(context, config, object : OffersProvider.OnAllAdsDownloadedAction(context, currentTimeMillis, config) {

            override fun onAllAdsDownloaded(adsResponse: AdsResponse?, source: String) {
                // The base handling runs before the post. postValue may be called off the main
                // thread, and a null response is posted as is.
                super.onAllAdsDownloaded(adsResponse, source)
                offerLiveData.postValue(adsResponse)

            }

        })
    }

    private fun getInsights(context: Context, insightsConfig: InsightsConfig, insightsLiveData: MutableLiveData<Insights>) {

        val currentTimeMillis = System.currentTimeMillis()

        InsightsProvider.getInsights(context, insightsConfig, object : InsightsProvider.OnInsightsDownloadedAction(context, currentTimeMillis) {

            override fun onInsightsDownloaded(insights: Insights?, source: String) {
                super.onInsightsDownloaded(insights, source)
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

    /**
     * Returns true only when the ads list exists and is empty. Null offers or null ads give false.
     */
    fun hasNoOffers() = offers?.ads?.run { isEmpty() } ?: false

    fun resetViewTrackingOnOffers() {

        offers?.ads?.forEach { it.hasViewBeenTracked = false }

    }

    fun resetViewTrackingOnInsights() {

        tips?.insights?.forEach { it.hasViewBeenTracked = false }

    }
}
