/*
 * Keeps offers and insights per placement in two in-memory maps, each backed by a database table.
 * Writes store the entry in memory at once under that map's lock, then launch a coroutine on the
 * object's own IO scope to insert or update the matching row. Reads check memory first; on a miss
 * they block the caller while the row is loaded and copied back into memory. Clear and removal
 * calls run in background coroutines that delete rows and map entries in a fixed order, and they
 * return before that work is done. Offers are keyed by placement name, insights by the key from
 * getInsightCacheKey.
 */
package com.intuit.beyond.library.util

import android.content.Context
import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.visibility.DetailedLog
import kotlinx.coroutines.CoroutineScope
import kotlin.concurrent.withLock
import com.intuit.beyond.library.caching.CachedResponse
import com.intuit.beyond.library.caching.PlacementInsight
import com.intuit.beyond.library.caching.PlacementOffer
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.Insights

import java.sql.Timestamp
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Being a CoroutineScope lets every launch below run as a child of the object's single job on
 * Dispatchers.IO, so the public add, clear and remove calls return before their database work
 * finishes.
 */
object OfferCacheManager : CoroutineScope {

    /** Remove the dismissed offer from the cache/persistence */
    suspend fun CoroutineScope.removeDismissedOfferFromCache(
        bupOffer: BUPOffer?,
        placementName: String,
        offersDatabase: OffersDatabase,
        context: Context
    ) {
        // Remove from cache
        offersCacheLock.withLock {
            // Nothing changes when the offer or its insertionId is null; otherwise the memory
            // entry's ads list is replaced by a new list holding every other offer, e.g. ids [a,
            // b, c] minus b gives [a, c].
            bupOffer?.insertionId?.let {
                offersCache[placementName]?.adsResponse?.ads?.let { ads ->
                    val remainingAds = mutableListOf<BUPOffer>()
                    remainingAds.addAll(ads.filter { offer -> offer.insertionId != it })
                    offersCache[placementName]?.adsResponse?.ads = remainingAds
                }
            }
        }

        // Remove from persistence as well
        val cachedOffers = offersDatabase?.placementOfferDao()?.findByName(placementName)
        // A missing row or an empty ads list skips both the database write and the log.
        cachedOffers?.adsResponse?.ads?.let {
            if (it.isNotEmpty()) {
                bupOffer?.insertionId?.let { offerId ->
                    cachedOffers.adsResponse?.ads =
                        cachedOffers.adsResponse?.ads?.filter { offer -> offer.insertionId != offerId }?.toMutableList()
                    // The filtered row is written back rather than deleted, so the placement stays
                    // persisted with its remaining ads.
                    offersDatabase.placementOfferDao().update(cachedOffers)
                    DetailedLog.i(
                        context, TAG, "Offer persistence updated for $placementName placement to remove offer with insertionId: $offerId"
                    )
                }
            }
        }
    }

    /**
     * All coroutines launched by this object are children of this one job.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * These are vars because the full clears replace the whole map, so code must read the property
     * each time rather than keep a reference.
     */
    internal var offersCache = ConcurrentHashMap<String, CachedResponse>()
    internal var insightsCache = ConcurrentHashMap<String, CachedResponse>()
    /**
     * Each map has its own lock, which guards single writes and, for offers, the whole
     * read-then-refill sequence.
     */
    internal val offersCacheLock = ReentrantLock()
    internal val insightsCacheLock = ReentrantLock()

    /**
     * Returns the time in milliseconds when the entry was first stored, taken from the
     * memory-or-database lookup, so a memory miss blocks the caller.
     */
    fun getCachedOfferTime(placementName: String, offersDatabase: OffersDatabase): Long? {
        val cachedResponse = getCachedOffersResponseByPlacement(placementName, offersDatabase)
        return cachedResponse?.timestamp
    }

    fun getCachedInsightTime(
        placementId: String,
        typeName: String? = null,
        offersDatabase: OffersDatabase
    ): Long? {
        val cachedResponse = getCachedInsightsResponse(placementId, typeName, offersDatabase)
        return cachedResponse?.timestamp
    }

    /**
     * Example: placement "home" with type "tips" gives "hometips"; a null or blank type gives just
     * "home".
     */
    internal fun getInsightCacheKey(placementId: String, typeName: String?): String {
        return if (typeName.isNullOrBlank()) {
            placementId
        } else {
            placementId + typeName
        }
    }

    fun addOfferToCache(
        context: Context,
        placementName: String,
        adsResponse: AdsResponse,
        offersDatabase: OffersDatabase
    ) {
        // Timestamp(...).time gives back the same epoch milliseconds, and both memory and database
        // use that one value.
        val timestamp = Timestamp(System.currentTimeMillis()).time
        // A blank name skips the memory write, but the background database write below still runs
        // with that name.
        if (placementName.isNotBlank()) {
            offersCacheLock.withLock {
                offersCache[placementName] = CachedResponse(adsResponse = adsResponse, timestamp = timestamp)
            }
        }
        // The row may not be written yet when this returns, but memory already holds the entry, so
        // reads still find it.
        launch(Dispatchers.IO) {
            val placementOfferDao = offersDatabase.placementOfferDao()
            // There is one row per placement name: an existing row is overwritten in place,
            // otherwise a new row is inserted.
            var placementOffer: PlacementOffer? = placementOfferDao.findByName(placementName)
            if (placementOffer == null) {
                placementOffer = PlacementOffer()
                placementOffer.placementName = placementName
                placementOffer.adsResponse = adsResponse
                placementOffer.timestamp = timestamp
                placementOfferDao.insert(placementOffer)
                DetailedLog.i(
                    context,
                    TAG,
                    "Offer persistence inserted offer at $placementName placement"
                )
            } else {
                placementOffer.adsResponse = adsResponse
                placementOffer.timestamp = timestamp
                placementOfferDao.update(placementOffer)
                DetailedLog.i(
                    context,
                    TAG,
                    "Offer persistence updated for $placementName placement"
                )
            }
        }
    }

    fun addInsightToCache(
        context: Context,
        placementId: String,
        typeName: String? = null,
        insights: Insights,
        offersDatabase: OffersDatabase
    ) {
        val timestamp = Timestamp(System.currentTimeMillis()).time
        if (placementId.isNotBlank()) {
            // The memory key and the database lookup below both depend on whether typeName is
            // blank, so they refer to the same entry.
            val placementTypeCombination = getInsightCacheKey(placementId, typeName)
            insightsCacheLock.withLock {
                insightsCache[placementTypeCombination] = CachedResponse(insightsResponse = insights, timestamp = timestamp)
            }
        }
        launch(Dispatchers.IO) {
            val placementInsightDao = offersDatabase.placementInsightDao()
            // A non-blank type looks up by placement id and type; otherwise the lookup uses the
            // placement id alone.
            val placementInsight = when {
                !typeName.isNullOrBlank() -> placementInsightDao.findByPlacementIdAndType(
                    placementId,
                    typeName
                )
                else -> placementInsightDao.findByPlacementId(placementId)
            }
            if (placementInsight == null) {
                val dbPlacementInsight = PlacementInsight()
                dbPlacementInsight.placementId = placementId
                // The type is stored exactly as passed, so it may be null or blank.
                dbPlacementInsight.typeName = typeName
                dbPlacementInsight.insightsResponse = insights
                dbPlacementInsight.timestamp = timestamp
                placementInsightDao.insert(dbPlacementInsight)
                DetailedLog.i(
                    context,
                    TAG,
                    "Insight persistence inserted insight at $placementId placement and $typeName type"
                )
            } else {
                placementInsight.insightsResponse = insights
                placementInsight.timestamp = timestamp
                placementInsightDao.update(placementInsight)
                DetailedLog.i(
                    context,
                    TAG,
                    "Insight persistence updated for $placementId placement and $typeName type"
                )
            }
        }
    }

    /**
     * Returns only the ads part of the cached entry, or null when neither memory nor the database
     * has the placement.
     */
    fun getOffersByPlacement(placementName: String, offersDatabase: OffersDatabase): AdsResponse? {
        val cachedResponse = getCachedOffersResponseByPlacement(placementName, offersDatabase)
        return cachedResponse?.adsResponse
    }

    /**
     * runBlocking holds the calling thread until the database lookup finishes on a memory miss.
     * offersCacheLock is held throughout, so a clear cannot land between the database read and the
     * memory refill.
     */
    private fun getCachedOffersResponseByPlacement(
        placementName: String,
        offersDatabase: OffersDatabase
    ): CachedResponse? = offersCacheLock.withLock {
        runBlocking {
            // Memory cache first; a persisted offer refills the memory cache
            val cachedResponse = offersCacheLock.withLock { offersCache[placementName] }
            if (cachedResponse != null) {
                return@runBlocking cachedResponse
            }
            // The row's own timestamp is kept, so the entry's age reflects when it was first
            // stored, not when it was reloaded.
            val placementOffer = offersDatabase.placementOfferDao().findByName(placementName)
                ?: return@runBlocking null
            val persistedResponse = CachedResponse(
                adsResponse = placementOffer.adsResponse,
                timestamp = placementOffer.timestamp
            )
            offersCacheLock.withLock {
                offersCache[placementName] = persistedResponse
            }
            persistedResponse
        }
    }

    fun getInsights(
        placementId: String,
        typeName: String?,
        offersDatabase: OffersDatabase
    ): Insights? {
        val cachedResponse = getCachedInsightsResponse(placementId, typeName, offersDatabase)
        return cachedResponse?.insightsResponse
    }

    /**
     * Unlike the offers lookup, there is no outer lock here, so only the single map read and the
     * single map write are each guarded.
     */
    private fun getCachedInsightsResponse(
        placementId: String,
        typeName: String?,
        offersDatabase: OffersDatabase
    ): CachedResponse? =
        runBlocking {
            // Memory cache first; a persisted insight refills the memory cache
            val placementTypeCombination = getInsightCacheKey(placementId, typeName)
            val cachedResponse = insightsCacheLock.withLock { insightsCache[placementTypeCombination] }
            if (cachedResponse != null) {
                return@runBlocking cachedResponse
            }
            val placementInsightDao = offersDatabase.placementInsightDao()
            // Uses the same type-or-id choice as addInsightToCache, so a row written there is
            // found again here.
            val placementInsight = when {
                !typeName.isNullOrBlank() -> placementInsightDao.findByPlacementIdAndType(
                    placementId,
                    typeName
                )
                else -> placementInsightDao.findByPlacementId(placementId)
            } ?: return@runBlocking null
            val persistedResponse = CachedResponse(
                insightsResponse = placementInsight.insightsResponse,
                timestamp = placementInsight.timestamp
            )
            insightsCacheLock.withLock {
                insightsCache[placementTypeCombination] = persistedResponse
            }
            persistedResponse
        }


    /**
     * Rows are deleted before the map is replaced; with a null database only the memory is
     * cleared, and the log line is still written.
     */
    fun clearOfferCache(context: Context, offersDatabase: OffersDatabase?) {
        launch(Dispatchers.IO) {
            offersDatabase?.placementOfferDao()?.deleteAll()
            offersCacheLock.withLock {
                offersCache = ConcurrentHashMap()
            }
            DetailedLog.i(context, TAG, "Offer persistence cleared")
        }
    }

    /**
     * Here the order is reversed: the memory map is replaced first and the rows are deleted after.
     */
    fun clearInsightCache(context: Context, offersDatabase: OffersDatabase?) {
        launch(Dispatchers.IO) {
            insightsCacheLock.withLock {
                insightsCache = ConcurrentHashMap()
            }
            offersDatabase?.placementInsightDao()?.deleteAll()
            DetailedLog.i(context, TAG, "Insight persistence cleared")
        }
    }

    fun clearOfferCacheForPlacement(
        context: Context,
        placementName: String,
        offersDatabase: OffersDatabase
    ) {
        launch(Dispatchers.IO) {
            // The database row is deleted before the memory entry, so a read in between cannot
            // refill memory from the deleted row.
            val placementOfferDao = offersDatabase.placementOfferDao()
            // Only an existing row is deleted and logged; the memory entry is removed either way.
            val placementOffer = placementOfferDao.findByName(placementName)
            if (placementOffer != null) {
                placementOfferDao.delete(placementOffer)
                DetailedLog.i(context, TAG, "Offer persistence cleared for $placementName placement")
            }
            offersCacheLock.withLock {
                offersCache.remove(placementName)
            }
        }
    }

    /**
     * The memory entry is removed before the row is looked up and deleted.
     */
    fun clearInsightCacheForPlacementAndType(
        context: Context,
        placementId: String,
        typeName: String? = null,
        offersDatabase: OffersDatabase
    ) {
        launch(Dispatchers.IO) {
            insightsCacheLock.withLock {
                insightsCache.remove(getInsightCacheKey(placementId, typeName))
            }
            val placementInsightDao = offersDatabase.placementInsightDao()
            val placementInsight = when {
                !typeName.isNullOrBlank() -> placementInsightDao.findByPlacementIdAndType(
                    placementId,
                    typeName
                )
                else -> placementInsightDao.findByPlacementId(placementId)
            }
            if (placementInsight != null) {
                placementInsightDao.delete(placementInsight)
                DetailedLog.i(
                    context,
                    TAG,
                    "Insight persistence cleared for $placementId placement and $typeName type"
                )
            }
        }
    }

    /**
     * Unlike the extension version above, this drops every cached offer for the placement rather
     * than filtering out one insertionId.
     */
    fun removeDismissedOfferFromCache(
        context: Context,
        bupOffer: BUPOffer?,
        placementName: String,
        offersDatabase: OffersDatabase?
    ) {
        launch(Dispatchers.IO) {
            // A null offer does nothing; otherwise only its non-nullness is checked.
            if (bupOffer == null) {
                return@launch
            }
            // Drop the placement's cached offers so the dismissed one is not served again
            offersCacheLock.withLock {
                // The memory entry is removed both before and after the row delete, so an entry
                // that a read reloads from the row in between is dropped again.
                offersCache.remove(placementName)
            }
            // With a null database only the memory entry is removed.
            val placementOfferDao = offersDatabase?.placementOfferDao() ?: return@launch
            val placementOffer = placementOfferDao.findByName(placementName)
            if (placementOffer != null) {
                placementOfferDao.delete(placementOffer)
                DetailedLog.i(context, TAG, "Offer persistence removed dismissed offer at $placementName placement")
            }
            offersCacheLock.withLock {
                offersCache.remove(placementName)
            }
        }
    }

    fun removeDismissedInsightFromCache(
        context: Context,
        insightId: String?,
        placementName: String,
        typeName: String? = null,
        offersDatabase: OffersDatabase
    ) {
        launch(Dispatchers.IO) {
            // A null insightId does nothing; the id is not used to pick a single insight.
            if (insightId == null) {
                return@launch
            }
            // Drop the placement's cached insights so the dismissed one is not served again
            insightsCacheLock.withLock {
                insightsCache.remove(getInsightCacheKey(placementName, typeName))
            }
            val placementInsightDao = offersDatabase.placementInsightDao()
            // placementName is passed where the other insight methods take a placement id, and it
            // is also used to build the memory key.
            val placementInsight = when {
                !typeName.isNullOrBlank() -> placementInsightDao.findByPlacementIdAndType(
                    placementName,
                    typeName
                )
                else -> placementInsightDao.findByPlacementId(placementName)
            }
            if (placementInsight != null) {
                placementInsightDao.delete(placementInsight)
                DetailedLog.i(
                    context,
                    TAG,
                    "Insight persistence removed dismissed insight at $placementName placement and $typeName type"
                )
            }
        }
    }


}
