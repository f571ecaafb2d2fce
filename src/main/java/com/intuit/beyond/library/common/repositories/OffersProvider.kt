/*
 * Loads ad offers for a placement from a local offers database or from a network service, and
 * hands the result to an OnAllAdsDownloaded callback. renderAdsFromBUPService decides the path. If
 * a forced clear is requested or the cached copy is over four hours old, it clears the placement
 * and fetches. Otherwise it reads the cache on an IO coroutine and falls back to the network when
 * the cache is empty. Network results that contain offers are written back to the cache, and
 * failures reach the callback as an empty response. initOffersDataBase must run first, because
 * with no database rendering does nothing.
 */
package com.intuit.beyond.library.common.repositories

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.caching.repositories.OfferCacheManager
import com.intuit.beyond.library.caching.repositories.OffersDatabase
import com.intuit.beyond.library.common.interfaces.OnAllAdsDownloaded
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.services.OffersService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.UserContentConfigUtil
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.service.ServiceCaller
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet
import java.sql.Timestamp
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object OffersProvider : CoroutineScope {

    /**
     * Shared with InsightsProvider, which gets the same instance in initOffersDataBase; a null
     * value turns rendering into a no-op.
     */
    @VisibleForTesting
    var offersDatabase: OffersDatabase? = null
    /**
     * Copied into each OffersService when it is built, so a change affects only fetches started
     * afterwards.
     */
    var shouldUseMockResponses: Boolean = false

    /**
     * Every launch here inherits job, so cancelling job cancels pending cache reads, and later
     * launches too until job is replaced.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    @VisibleForTesting
    var job: CompletableJob = Job()

    private fun getBUPService(
        context: Context,
        siteId: String,
        pageId: String,
        formatId: String
    ): OffersService {
        return OffersService(context, siteId, pageId, formatId).apply {
            this.shouldUseMocks = shouldUseMockResponses
        }
    }

    /**
     * If either the config or the database is null, nothing is fetched and the callback is never
     * called.
     */
    fun renderAdsFromBUPService(context: Context, offersConfig: OffersConfig?, onAllAdsDownloaded: OnAllAdsDownloaded) {
        offersConfig?.let { config ->
            offersDatabase?.let { database ->
                when {
                    // isCacheInvalid is checked only when no forced clear is requested; either one
                    // clears this placement before the network fetch.
                    UserContentConfigUtil.shouldClearOffersCache() || isCacheInvalid(config, database) -> {
                        OfferCacheManager.clearOfferCacheForPlacement(
                            context,
                            UserContentConfigUtil.getPlacementName(config),
                            database
                        )
                        fetchAdsFromBUPService(context, config, database, onAllAdsDownloaded)
                    }
                    else -> {
                        // Returns at once; the cached result reaches the callback later on an IO
                        // thread.
                        getOffersFromCache(context, config, onAllAdsDownloaded, database)
                    }
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.IO, so the callback below is called off the main thread. A missing or
     * empty cached model counts as a miss and triggers a network fetch from inside the coroutine.
     */
    @VisibleForTesting
    fun getOffersFromCache(
        context: Context,
        config: OffersConfig,
        onAllAdsDownloaded: OnAllAdsDownloaded,
        db: OffersDatabase
    ): Job = launch(Dispatchers.IO) {
        val offerModel = OfferCacheManager.getOffersByPlacement(UserContentConfigUtil.getPlacementName(config), db)
        if (offerModel?.ads.isNullOrEmpty()) {
            DetailedLog.i(context, TAG, "Offer persistence returned 0 offers")
            fetchAdsFromBUPService(context, config, db, onAllAdsDownloaded)
        } else {
            DetailedLog.i(
                context,
                TAG,
                "Offer persistence returned ${offerModel?.ads?.size} offers"
            )
            onAllAdsDownloaded.onAllAdsDownloaded(
                offerModel,
                EventConstants.Prop.SOURCE_PERSISTENCE
            )
            // Clears the view flag on each delivered cached offer, so trackOffer will record a
            // view for them again.
            offerModel?.ads?.onEach {
                it.hasViewBeenTracked = false
            }
        }
    }

    @VisibleForTesting
    fun fetchAdsFromBUPService(
        context: Context,
        offersConfig: OffersConfig?,
        offersDatabase: OffersDatabase,
        onAllAdsDownloaded: OnAllAdsDownloaded
    ) {
        // Captured before the request is made, so the logged duration covers the full round trip
        // to success.
        val startTimeMillis = System.currentTimeMillis()

        val serviceCaller = object : ServiceCaller<AdsResponse> {
            override fun success(adsResponse: AdsResponse?) {
                val endTimeMillis = System.currentTimeMillis()
                Log.d(TAG, "BUPService time taken = ${endTimeMillis - startTimeMillis}")

                DetailedLog.i(context, TAG, "Offer service returned ${adsResponse?.ads?.size} offers")
                // Null or empty results are tracked as an event and nothing is written to the
                // cache.
                if (adsResponse == null || adsResponse.ads.isNullOrEmpty()) {
                    trackEmptyOrNullResponse(
                        context,
                        offersConfig
                    )
                } else {
                    // adding offers to cache after successfully retrieving them.
                    cacheOffer(context, adsResponse, offersConfig, offersDatabase)
                }

                // Called on every success, even with a null or empty response, tagged as a network
                // source.
                onAllAdsDownloaded.onAllAdsDownloaded(adsResponse, EventConstants.Prop.SOURCE_NETWORK)
            }

            override fun failure(ex: Exception?) {
                getOffersFailure(context, ex, onAllAdsDownloaded)
            }
        }

        // With a null config no request is sent, so neither callback method ever runs.
        offersConfig?.run {
            getBUPService(context, siteId, pageId, formatId).getOffers(serviceCaller)
        }
    }

    @VisibleForTesting
    fun getOffersFailure(
        context: Context,
        ex: Exception?,
        onAllAdsDownloaded: OnAllAdsDownloaded
    ) {
        // The caller always gets a non-null, empty AdsResponse on failure, after the failure event
        // is tracked.
        logErrorMessage(context, ex)
        //return empty response for any failure
        onAllAdsDownloaded.onAllAdsDownloaded(AdsResponse(), EventConstants.Prop.SOURCE_NETWORK)
    }

    // the cache expires four hours after the offers were stored
    internal fun isCacheInvalid(
        offersConfig: OffersConfig,
        offersDatabase: OffersDatabase
    ): Boolean {
        val currentTimestamp = Timestamp(System.currentTimeMillis()).time
        val cacheTimestamp = OfferCacheManager.getCachedOfferTime(
            UserContentConfigUtil.getPlacementName(offersConfig),
            offersDatabase
        )
        // A missing timestamp counts as valid, so the cache read runs and its empty-cache fallback
        // fetches. For example, an entry aged 18,000,000 ms exceeds 14,400,000 ms (four hours) and
        // is invalid, while one aged exactly four hours is still valid because the test is strict.
        return cacheTimestamp != null && currentTimestamp - cacheTimestamp > TimeUnit.HOURS.toMillis(4)
    }

    @VisibleForTesting
    fun cacheOffer(
        context: Context,
        adsResponse: AdsResponse?,
        offersConfig: OffersConfig?,
        offersDatabase: OffersDatabase
    ) {
        // The only caller in this object passes a response already checked to be non-null and
        // non-empty.
        safeLet(offersConfig, adsResponse) { offerConfig, response ->
            OfferCacheManager.addOfferToCache(
                context,
                UserContentConfigUtil.getPlacementName(offerConfig),
                response,
                offersDatabase,
            )
        }
    }

    /**
     * A view is sent at most once per offer until its flag is reset; clicks and any other types
     * are always sent.
     */
    fun trackOffer(offer: BUPOffer, type: TrackEvent.TYPE, context: Context?) {
        var shouldTrack = true

        when (type) {
            TrackEvent.TYPE.view -> {
                if (hasOfferBeenViewed(offer)) {
                    shouldTrack = false
                } else { // updating this field signifies that this offer has been tracked for View Event
                    // The flag is set before the context check, so a view with a null context
                    // marks the offer as viewed without sending anything.
                    offer.hasViewBeenTracked = true
                }
            }
            TrackEvent.TYPE.click -> {
                shouldTrack = true
            }
            else -> {}
        }

        if (shouldTrack) {
            context?.let {
                EventTracker.trackEvent(context, type, offer)
                // A second impression event is built with the type name and the headline (empty
                // when null) and handed to the context's tracked-event listener.
                TrackingEvent(EventConstants.EventName.TRACK_IMPRESSION_EVENT).apply {
                    addProp(EventConstants.Prop.IMPRESSION_TYPE, type.name)
                    addProp(EventConstants.Prop.HEADLINE, offer.headline ?: "")
                }.also {
                    ContextUtils.createOnEventTrackedListener(context,it, false)
                }
                Log.d(TAG, "Impression Event of type: ${type.name} for offer ${offer.headline}")
            }
        }
    }

    fun hasOfferBeenViewed(offer: BUPOffer?): Boolean {
        // A null offer counts as not viewed.
        return offer?.hasViewBeenTracked ?: false
    }

    fun updateDismissedOfferInDb(
        context: Context,
        bupOffer: BUPOffer?,
        placementName: String
    ) {
        // Passes the current database reference, which is null if initOffersDataBase has not run.
        OfferCacheManager.removeDismissedOfferFromCache(context, bupOffer, placementName, offersDatabase)
    }

    fun initOffersDataBase(context: Context) {
        // Only the first call creates the database; later calls keep the existing instance.
        if (offersDatabase == null) {
            offersDatabase = OffersDatabase.getOffersDataBase(context)
            InsightsProvider.offersDatabase = offersDatabase
            Log.d(TAG, "OffersDatabase initialized for the first time")
        }
    }

    fun onClearData() {
        // Uses whatever database is set; before initialization this passes null.
        OfferCacheManager.clearOfferCache(offersDatabase)
    }

    @VisibleForTesting
    fun trackEmptyOrNullResponse(context: Context, offersConfig: OffersConfig?) {
        // Records which site, page and format returned nothing; each value is null when the config
        // is null.
        TrackingEvent(EventConstants.EventName.OFFER_EMPTY_OR_NULL_RESPONSE).apply {
            addProp("SiteId", offersConfig?.siteId)
            addProp("PageId", offersConfig?.pageId)
            addProp("FormatId", offersConfig?.formatId)
        }.also { EventTracker.trackEvent(context, it) }
    }

    @VisibleForTesting
    fun logErrorMessage(context: Context, ex: Exception?) {
        // The message property is null when no exception was given or the exception has no
        // message.
        TrackingEvent(EventConstants.EventName.OFFER_SERVICE_FAILURE).apply {
            addProp("errorMessage", ex?.message)
        }.also { EventTracker.trackEvent(context, it) }
    }

    /**
     * Reports load time measured from startTime to callback, with an offer count of 0 when the
     * response or its list is null; open so subclasses can add handling.
     */
    open class OnAllAdsDownloadedAction(
        var context: Context,
        var startTime: Long,
        var config: OffersConfig
    ) : OnAllAdsDownloaded {
        override fun onAllAdsDownloaded(adsResponse: AdsResponse?, source: String) {
            OffersProvider.trackLoadTime(
                context,
                config,
                System.currentTimeMillis() - startTime,
                adsResponse?.ads?.size ?: 0,
                source
            )
        }
    }

    /**
     * Private, but reachable from the nested action class because it lives in the same object.
     */
    private fun trackLoadTime(
        context: Context,
        config: OffersConfig,
        timeElapsed: Long,
        numOffersLoaded: Int,
        source: String
    ) {
        val offerLoadTimeEvent: TrackingEvent =
            TrackingEvent(EventConstants.EventName.OFFER_LOAD_TIME).also { event ->
                event.addProp(EventConstants.Prop.ELAPSED_TIME, timeElapsed)
                event.addProp(EventConstants.Prop.NUM_OFFERS_LOADED, numOffersLoaded)
                event.addProp(EventConstants.Prop.SITE_ID, config.siteId)
                event.addProp(EventConstants.Prop.PAGE_ID, config.pageId)
                event.addProp(EventConstants.Prop.FORMAT_ID, config.formatId)
                event.addProp(EventConstants.Prop.SOURCE, source)
            }
        // One event per load, carrying the elapsed milliseconds, the offer count, the placement
        // identifiers and the persistence or network source.
        EventTracker.trackEvent(context, offerLoadTimeEvent)
    }
}
