/*
 * Serves ads for a placement either from a local offers cache or from a network OffersService, and
 * always reports the outcome through an OnAllAdsDownloaded callback tagged with its source.
 * renderAdsFromBUPService chooses the path: it clears the placement's cache and fetches when the
 * config asks for it or the cache has expired. Otherwise it reads the cache on an IO coroutine and
 * falls back to a fetch when the cache holds no offers. A fetch drops offers with blank fields,
 * caches whatever is left and records tracking events for empty, null or failed responses. The
 * shared offersDatabase starts null and is set only by initOffersDataBase, which should run before
 * ads are requested.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAllAdsDownloaded
import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.TrackEvent.TYPE
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.visibility.DetailedLog
import com.intuit.beyond.library.util.OfferCacheManager
import com.intuit.beyond.library.util.getTAG
import com.intuit.beyond.library.util.safeLet
import com.intuit.service.ServiceCaller

import java.sql.Timestamp
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Primary access point to get and manage ads from BUP
 */
object OffersProvider : CoroutineScope {

    /**
     * Parent of every coroutine started with launch in this object, which runs on Dispatchers.IO.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Null until initOffersDataBase runs. The same instance is handed to InsightsProvider.
     */
    private var offersDatabase: OffersDatabase? = null
    /**
     * Replaced by getBUPService on every network fetch, so it holds the service of the most recent
     * request.
     */
    private lateinit var offersService: OffersService
    /**
     * Copied into each new service when it is created, so a change only affects later fetches.
     */
    var shouldUseMockResponses: Boolean = false

    /**
     * Creates the OffersService for the given site, page and format ids
     */
    private fun getBUPService(
        context: Context,
        siteId: String?,
        pageId: String?,
        formatId: String?
    ): OffersService {
        // A new service is built for each request from the config's site, page and format ids.
        val service = OffersService(context, siteId, pageId, formatId)
        service.shouldUseMocks = shouldUseMockResponses
        this.offersService = service
        return service
    }

    /**
     * Serves the cached offers of the placement or fetches them from OffersService,
     * then raises onAllAdsDownloaded
     */
    fun renderAdsFromBUPService(
        context: Context,
        offersConfig: OffersConfig?,
        onAllAdsDownloaded: OnAllAdsDownloaded
    ) {
        // Works only with a config and an initialised database, which are both passed to safeLet.
        safeLet(offersConfig, offersDatabase) { offersConfig, offersDatabase ->
            if (offersConfig.shouldClearCache() || isCacheInvalid(offersConfig, offersDatabase)) {
                // A forced clear or an expired cache wipes the placement's stored offers before
                // fresh ones are fetched, so stale offers are not mixed with new ones.
                OfferCacheManager.clearOfferCacheForPlacement(
                    context, offersConfig.placementName, offersDatabase
                )
                fetchAdsFromBUPService(context, offersConfig, offersDatabase, onAllAdsDownloaded)
            } else {
                // The database read runs off the caller's thread, so onAllAdsDownloaded is called
                // from an IO worker thread on this path.
                launch(Dispatchers.IO) {
                    val adsResponse: AdsResponse? = OfferCacheManager.getOffersByPlacement(
                        offersConfig.placementName, offersDatabase
                    )
                    // A null response and an empty offer list both count as no offers and lead to
                    // the network fallback.
                    val hasOffers = adsResponse?.ads?.isNotEmpty() ?: false
                    if (hasOffers) {
                        DetailedLog.i(
                            context, getTAG(this),
                            "Offer persistence returned ${adsResponse?.ads?.size} offers"
                        )
                        onAllAdsDownloaded.onAllAdsDownloaded(
                            adsResponse, EventConstants.Prop.SOURCE_PERSISTENCE
                        )
                        // The view flags are reset after the callback receives the offers. Because
                        // these are the same objects, a later trackOffer view call on a cached
                        // offer is counted again.
                        adsResponse?.ads?.forEach { bupOffer ->
                            bupOffer.hasViewBeenTracked = false
                        }
                    } else {
                        DetailedLog.i(context, getTAG(this), "Offer persistence returned 0 offers")
                        // An empty cache is treated like a cache miss, and the offers are fetched
                        // from the network instead.
                        fetchAdsFromBUPService(context, offersConfig, offersDatabase, onAllAdsDownloaded)
                    }
                }
            }
        }
    }

    internal fun fetchAdsFromBUPService(
        context: Context,
        offersConfig: OffersConfig?,
        offersDatabase: OffersDatabase?,
        onAllAdsDownloaded: OnAllAdsDownloaded
    ) {
        // Time taken by the call
        val startTime = System.currentTimeMillis()
        // If offersConfig is null, no request is made and the callback is never called.
        offersConfig?.run {
            getBUPService(context, siteId, pageId, formatId)
                .getOffers(object : ServiceCaller<AdsResponse> {
                    override fun success(result: AdsResponse?) {
                        val endTime = System.currentTimeMillis()
                        Log.d(getTAG(this), "BUPService time taken = ${endTime - startTime}")

                        DetailedLog.i(
                            context, getTAG(this),
                            "Offer service returned ${result?.ads?.size} offers"
                        )

                        // Offers with a blank image, click url or call to action are reported and dropped
                        val filteredOffers = mutableListOf<BUPOffer>()
                        // A null result is tracked as an empty response, and the callback still
                        // receives null.
                        if (result != null) {
                            result.ads?.forEach {
                                // Null fields pass this check and only empty or whitespace strings
                                // are dropped. For example, imageUrl = " " drops the offer, while
                                // imageUrl = null keeps it.
                                if (it.imageUrl?.isBlank() == true ||
                                    it.clickUrl?.isBlank() == true ||
                                    it.callToActionText?.isBlank() == true
                                ) {
                                    trackOfferFieldsEmpty(
                                        context, it.insertionId, it.imageUrl,
                                        it.clickUrl, it.callToActionText
                                    )
                                } else {
                                    filteredOffers.add(it)
                                }
                            }
                        } else {
                            trackEmptyOrNullResponse(context, offersConfig)
                        }
                        // This also replaces a null ads list with an empty one. When result is
                        // null, nothing happens here.
                        result?.ads = filteredOffers

                        // Only a non-empty filtered list is cached, so a response with every offer
                        // filtered out leaves nothing stored for the placement.
                        if (result?.ads?.isNotEmpty() == true) {
                            cacheOffer(context, result, offersConfig, offersDatabase)
                        }
                        onAllAdsDownloaded.onAllAdsDownloaded(
                            result, EventConstants.Prop.SOURCE_NETWORK
                        )
                    }

                    // A failure still reaches the callback, but with an empty AdsResponse rather
                    // than null.
                    override fun failure(ex: Exception?) {
                        logErrorMessage(context, ex)
                        onAllAdsDownloaded.onAllAdsDownloaded(
                            AdsResponse(), EventConstants.Prop.SOURCE_NETWORK
                        )
                    }
                })
        }
    }

    internal fun isCacheInvalid(offersConfig: OffersConfig, offersDatabase: OffersDatabase): Boolean {
        // The Timestamp wrapper returns the same millisecond value as System.currentTimeMillis.
        val currentTimeMillis = Timestamp(System.currentTimeMillis()).time
        val cacheTimeMillis = OfferCacheManager.getCachedOfferTime(offersConfig.placementName, offersDatabase)
        // The cache is expired only when a cache time exists, cacheHours is positive and the age
        // is greater than the limit. For example, with cacheHours 24 and an age of 25 h,
        // 90,000,000 ms > 86,400,000 ms, so the cache is invalid. With cacheHours 0 or no stored
        // time, the cache never expires.
        val isCacheInvalid = cacheTimeMillis != null &&
                offersConfig.cacheHours > 0 &&
                ((currentTimeMillis - cacheTimeMillis) > TimeUnit.HOURS.toMillis(offersConfig.cacheHours.toLong()))
        return isCacheInvalid
    }

    internal fun cacheOffer(
        context: Context,
        adsResponse: AdsResponse?,
        offersConfig: OffersConfig?,
        offersDatabase: OffersDatabase?
    ) {
        // When the database is null, the elvis return leaves the lambda without caching.
        safeLet(offersConfig, adsResponse) { offerConfig, adsResponse ->
            OfferCacheManager.addOfferToCache(
                context, offerConfig.placementName, adsResponse, offersDatabase ?: return@safeLet
            )
        }
    }

    fun trackOffer(offer: BUPOffer, type: TYPE, context: Context?) {
        // Only view impressions are deduplicated through hasViewBeenTracked, while clicks and
        // dismissals are tracked on every call.
        if (type == TYPE.view) {
            if (hasOfferBeenViewed(offer)) {
                return
            }
            // The flag is set before the context check, so a call with a null context marks the
            // offer as viewed without sending any event.
            offer.hasViewBeenTracked = true
        }
        context?.let {
            EventTracker.trackEvent(context, type, offer = offer)
            // Besides EventTracker, the same impression goes to the app's listener, but only when
            // the application context implements ApplicationContext.
            val offerEvent = TrackingEvent(EventConstants.EventName.TRACK_IMPRESSION_EVENT)
            offerEvent.addProp(EventConstants.Prop.IMPRESSION_TYPE, type.name)
            offerEvent.addProp(EventConstants.Prop.HEADLINE, offer.headline ?: "")
            (context.applicationContext as? ApplicationContext)?.createOnEventTrackedListener()
                ?.onEventTracked(offerEvent, false)
            Log.d(getTAG(this), "Impression Event of type: ${type.name} for offer ${offer.headline}")
        }
    }

    fun hasOfferBeenViewed(offer: BUPOffer?): Boolean {
        return offer?.hasViewBeenTracked ?: false
    }

    fun trackDismissedOffer(dismissedOffer: BUPOffer, placementName: String, context: Context) {
        // The insertion id is passed to safeLet alongside the offer. The dismissal is tracked
        // first and then removed from the placement's cache.
        safeLet(dismissedOffer, dismissedOffer.insertionId) { dismissedOffer, _ ->
            trackOffer(dismissedOffer, TYPE.dismissed, context)
            updateDismissedOfferInDb(context, dismissedOffer, placementName)
        }
    }

    internal fun updateDismissedOfferInDb(context: Context, bupOffer: BUPOffer, placementName: String) {
        OfferCacheManager.removeDismissedOfferFromCache(context, bupOffer, placementName, offersDatabase)
    }

    /**
     * Wipes every cached placement and flushes any queued tracking events.
     */
    fun onClearData(context: Context) {
        OfferCacheManager.clearOfferCache(context, offersDatabase)
        EventTracker.flushAllEvents(context)
    }

    internal fun trackEmptyOrNullResponse(context: Context?, offersConfig: OffersConfig?) {
        // Records which site, page and format ids produced a null response, and any of them may be
        // null.
        val event = TrackingEvent(EventConstants.EventName.OFFER_EMPTY_OR_NULL_RESPONSE)
        event.addProp("SiteId", offersConfig?.siteId)
        event.addProp("PageId", offersConfig?.pageId)
        event.addProp("FormatId", offersConfig?.formatId)
        EventTracker.trackEvent(context = context, event = event)
    }

    internal fun trackOfferFieldsEmpty(
        context: Context?, insertionId: String?, imageUrl: String?,
        clickUrl: String?, ctaText: String?
    ) {
        // Records the offer's insertion id with all three checked fields, so the blank one can be
        // identified.
        val event = TrackingEvent(EventConstants.EventName.OFFER_FIELDS_EMPTY)
        event.addProp("InsertionId", insertionId)
        event.addProp("ImageURL", imageUrl)
        event.addProp("ClickURL", clickUrl)
        event.addProp("CtaText", ctaText)
        EventTracker.trackEvent(context = context, event = event)
    }

    internal fun logErrorMessage(context: Context?, ex: Exception?) {
        // ex may be null, and then the errorMessage property is null.
        val event = TrackingEvent(EventConstants.EventName.OFFER_SERVICE_FAILURE)
        event.addProp("errorMessage", ex?.message)
        EventTracker.trackEvent(context = context, event = event)
    }

    fun initOffersDataBase(context: Context) {
        // The null check means the database is opened only on the first call, and later calls keep
        // the existing instance.
        if (offersDatabase == null) {
            offersDatabase = OffersDatabase.getOffersDataBase(context)
            InsightsProvider.offersDatabase = offersDatabase
            Log.d(getTAG(this), "OffersDatabase initialized for the first time")
        }
    }
}
