package com.intuit.beyond.library.caching.repositories

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.caching.models.CachedResponse
import com.intuit.beyond.library.caching.models.PlacementInsight
import com.intuit.beyond.library.caching.models.PlacementOffer
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.lorlemex.util.TAG
import java.sql.Timestamp
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * In-memory cache of offers and insights, backed by the persistent offers database.
 */
object OfferCacheManager: CoroutineScope {

    /**
     * Parent of every launch in this object, combined with Dispatchers.IO in coroutineContext.
     * Cancelling it stops pending persistence work.
     */
    private val job = SupervisorJob()

    /*
        Key - Value: placementName - cached ads response
     */
    internal var offersCache = ConcurrentHashMap<String, CachedResponse>()

    /*
        Key - Value: placementId (+ typeName) - cached insights response
     */
    internal var insightsCache = ConcurrentHashMap<String, CachedResponse>()

    // ReentrantLock for thread safety of offersCache and insightsCache operations:
    internal val offersCacheLock = ReentrantLock()
    internal val insightsCacheLock = ReentrantLock()

    /**
     * Returns the live map, not a copy. Changes made through it bypass offersCacheLock.
     */
    @VisibleForTesting
    fun getLocalOffersCache(): ConcurrentHashMap<String, CachedResponse> {
        return offersCache
    }

    /**
     * Returns the live map, not a copy. Changes made through it bypass insightsCacheLock.
     */
    @VisibleForTesting
    fun getLocalInsightsCache(): ConcurrentHashMap<String, CachedResponse> {
        return insightsCache
    }

    /**
     * This can block on a database read, and it is null when nothing is persisted for the
     * placement.
     */
    fun getCachedOfferTime(placementName: String, offersDatabase: OffersDatabase): Long? {

        return getCachedOffersResponseByPlacement(placementName, offersDatabase)?.timestamp
    }

    fun getCachedInsightTime(
        placementId: String,
        typeName: String? = null,
        offersDatabase: OffersDatabase
    ): Long? {

        // This can block on a database read, and it is null when nothing is persisted for the key.
        return getCachedInsightsResponse(placementId, typeName, offersDatabase)?.timestamp
    }

    /**
     * Creates a unique cache key from placement and type name.
     * If no typeName is provided, uses placementId as the key.
     */
    internal fun getInsightCacheKey(placementId: String, typeName: String?): String {
        // A null or blank typeName falls back to the bare placementId. For example, "home" with
        // "card" gives "homecard", while "home" with null or " " gives "home".
        // getInsightsFromDatabase uses the same blank rule, so memory keys and database lookups
        // agree.
        return if (typeName.isNullOrBlank()) {
            placementId
        } else {
            "$placementId$typeName"
        }
    }

    /**
     * Cache the ads response for this placement
     * @param context - the context of the caller
     * @param placementName - placement used to identify the placement
     * @param adsResponse - the response to cache
     * @param offersDatabase - Room database for persisting across app launches
     */
    fun addOfferToCache(
        context: Context,
        placementName: String,
        adsResponse: AdsResponse,
        offersDatabase: OffersDatabase
    ) {
        // Epoch milliseconds, shared by the memory entry and the persisted row.
        val cachedTimestamp = Timestamp(System.currentTimeMillis()).time

        // guard against storing a blank placement name
        if (placementName.isNotBlank()){
            offersCacheLock.withLock {
                offersCache[placementName] = CachedResponse(adsResponse = adsResponse, timestamp = cachedTimestamp)
            }
        }

        // Returns before the row is written, so the memory entry is visible first. The same
        // cachedTimestamp is used in both places so they report the same time.
        launch(Dispatchers.IO) {
            addOfferToPersistentCache(
                offersDatabase = offersDatabase,
                placementName = placementName,
                adsResponse = adsResponse,
                cachedTimestamp = cachedTimestamp,
                context = context
            )
        }

    }

    /**
     * add the offer to the persistent cache
     * @param offersDatabase the database storing the offers
     * @param placementName the placement
     * @param adsResponse the response to store
     * @param cachedTimestamp the timestamp of now
     * @param context the calling context
     */
    @VisibleForTesting
    suspend fun addOfferToPersistentCache(
        offersDatabase: OffersDatabase,
        placementName: String,
        adsResponse: AdsResponse,
        cachedTimestamp: Long,
        context: Context?
    ) {

        // One row per placementName is kept by updating an existing row rather than inserting a
        // second one.
        val cachedOffer = offersDatabase.placementOfferDao().findByName(placementName)

        if (cachedOffer == null) {
            val placementOffer = PlacementOffer()
            placementOffer.placementName = placementName
            placementOffer.adsResponse = adsResponse
            placementOffer.timestamp = cachedTimestamp

            offersDatabase.placementOfferDao().insert(placementOffer)

            DetailedLog.i(
                context,
                TAG,
                "Offer persistence inserted offer at $placementName placement"
            )

        } else {
            cachedOffer.adsResponse = adsResponse
            cachedOffer.timestamp = cachedTimestamp
            offersDatabase.placementOfferDao().update(cachedOffer)
            DetailedLog.i(
                context,
                TAG,
                "Offer persistence updated for $placementName placement"
            )
        }

    }

    /**
     * Fetch the ads response for this placement.
     * Offer caching is loaded blocking.
     * @param placementName - placement used to identify the placement
     * @param offersDatabase - Room database for persisting across app launches
     */
    fun getOffersByPlacement(
        placementName: String,
        offersDatabase: OffersDatabase
    ): AdsResponse? {

        // Blocks the calling thread until the IO lookup finishes whenever the memory entry has no
        // ads.
        return getCachedOffersResponseByPlacement(placementName,offersDatabase)?.adsResponse
    }

    /**
     * Runs block on the given context and returns its result, so blocking callers can move
     * database work onto IO.
     */
    suspend fun <R> suspended(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> R
    ): R = withContext(context, block)

    /**
     * loads local cached offer by placement. If offer not found in local cache,
     * fetch from persistent cache, update local cache and return
     * @param placementName the placement to load
     * @param offersDatabase the offers database used as persistent cache
     * @return the [CachedResponse] cached instance
     */
    @VisibleForTesting
    fun getCachedOffersResponseByPlacement(
        placementName: String,
        offersDatabase: OffersDatabase
    ): CachedResponse? {

        // runBlocking is used while loading from either local or persistent cache,
        // so that the fetch and cached result are blocking for the caller.
        return runBlocking {

            // fetch local cached offer by placement
            val localCacheOffer = offersCache[placementName]
            // This is null when the entry, its response or its ads list is missing, so "!= true"
            // sends both the null and the empty case to the database.
            val hasLocalCacheOfferAds = localCacheOffer?.adsResponse?.ads?.isNotEmpty()

            // if there is no local cache Offer or its ads list is blank,
            // check the persistent storage
            if(localCacheOffer == null || hasLocalCacheOfferAds != true){

                // The database read runs on IO while runBlocking holds the caller's thread until
                // it returns.
                val cachedOfferResponse = suspended(Dispatchers.IO) {
                    // Pending persistence work finishes first, so the row read is up to date.
                    job.children.toList().forEach { it.join() }
                    getPersistentCachedOfferResponse(
                        offersDatabase = offersDatabase,
                        placementName = placementName,
                        response = localCacheOffer
                    )
                }

                offersCacheLock.withLock {
                    // once we have the cached offer response from persistent cache,
                    // update the local cache
                    offersCache[placementName] = cachedOfferResponse
                }

                // This path never returns null. If no row is persisted, the result has a null
                // adsResponse and a null timestamp, and it is still stored in memory. The next
                // lookup goes back to the database because that entry has no ads.
                cachedOfferResponse

            } else {

                // local cache offer has a non-blank ads list
                localCacheOffer

            }

        }

    }

    /**
     * Gets the offer from the persistent cache given a [placementName]
     * The [response] is mapped to [CachedResponse] for continuation
     * @param offersDatabase the database storing the offers
     * @param placementName the placement to fetch
     * @param response the nullable [CachedResponse] to map
     * @return the [CachedResponse] cached instance
     */
    @VisibleForTesting
    suspend fun getPersistentCachedOfferResponse(
        offersDatabase: OffersDatabase,
        placementName: String,
        response: CachedResponse?
    ): CachedResponse {

        // load from local cache response if not null and
        // local cache ads response is not empty or null.
        // if it is empty or null, then we will go to check on
        // the persistent cache
        return if(response?.adsResponse?.ads.isNullOrEmpty()){

            // Reached when response is null or has no ads. The else branch's "response!!" can only
            // run when ads is non-empty, which means response is non-null.
            val persistedOffer = offersDatabase.placementOfferDao().findByName(placementName)

            // A missing row gives a CachedResponse with both fields null rather than null itself.
            // Callers then see a null timestamp and a null adsResponse.
            val cachedOffer = CachedResponse()
            cachedOffer.adsResponse = persistedOffer?.adsResponse
            cachedOffer.timestamp = persistedOffer?.timestamp

            // update the local cache
            offersCacheLock.withLock {
                offersCache[placementName] = cachedOffer
            }

            cachedOffer

        } else {

            // local cache ads response not empty, so we send
            // the local cache response
            response!!
        }


    }

    /**
     * Cache the Insights response
     * @param context - the context of the caller
     * @param placementId - placement used to identify the placement
     * @param typeName - optional type used to identify the placement
     * @param insights - the response to cache
     * @param offersDatabase - Room database for persisting across app launches
     */
    fun addInsightToCache(
        context: Context,
        placementId: String,
        typeName: String? = null,
        insights: Insights,
        offersDatabase: OffersDatabase
    ) {

        // Epoch milliseconds, shared by the memory entry and the persisted row.
        val cachedTimestamp = Timestamp(System.currentTimeMillis()).time

        // A blank placementId skips the memory write, but the persistent write below still runs.
        if (placementId.isNotBlank()) {

            // Create a combined key for the insight cache
            val cacheKey = getInsightCacheKey(placementId, typeName)

            insightsCacheLock.withLock {
                insightsCache[cacheKey] = CachedResponse(
                    insightsResponse = insights,
                    timestamp = cachedTimestamp
                )
            }
        }

        // Returns before the row is written. The same cachedTimestamp keeps memory and database in
        // step.
        launch(Dispatchers.IO) {
            addInsightToPersistentCache(
                typeName = typeName,
                offersDatabase = offersDatabase,
                placementId = placementId,
                insights = insights,
                cachedTimestamp = cachedTimestamp,
                context = context
            )
        }

    }

    /**
     * add the insight to the persistent cache
     * @param typeName optional type name
     * @param offersDatabase the database storing the offers
     * @param placementId the placement
     * @param insights the response to store
     * @param cachedTimestamp the timestamp of now
     * @param context the calling context
     */
    @VisibleForTesting
    suspend fun addInsightToPersistentCache(
        typeName : String?,
        offersDatabase: OffersDatabase,
        placementId: String,
        insights: Insights,
        cachedTimestamp: Long,
        context: Context?
    ) {

        // Uses the same null-or-blank typeName rule as the memory key, so insert and update target
        // the row later reads will find.
        val cachedInsight = getInsightsFromDatabase(
            typeName,
            placementId,
            offersDatabase
        )

        if (cachedInsight == null) {
            val placementInsight = PlacementInsight()
            placementInsight.placementId = placementId
            placementInsight.typeName = typeName
            placementInsight.insightsResponse = insights
            placementInsight.timestamp = cachedTimestamp

            offersDatabase.placementInsightDao().insert(placementInsight)

            DetailedLog.i(
                context,
                TAG,
                "Insight persistence inserted insight at $placementId placement and $typeName type"
            )

        } else {
            cachedInsight.insightsResponse = insights
            cachedInsight.timestamp = cachedTimestamp
            offersDatabase.placementInsightDao().update(cachedInsight)
            DetailedLog.i(
                context,
                TAG,
                "Insight persistence updated for $placementId placement and $typeName type"
            )
        }

    }

    /**
     * Fetch insights response for this placement
     * @param placementId - placement used to identify the placement
     * @param typeName - optional type of the placement
     * @param offersDatabase the offers database instance
     */
    fun getInsights(
        placementId: String,
        typeName: String?,
        offersDatabase: OffersDatabase
    ): Insights? {

        // Returns null both when nothing is cached and when an entry exists without an insights
        // response.
        return getCachedInsightsResponse(placementId, typeName, offersDatabase)?.insightsResponse
    }

    /**
     * Fetches the cached insights response. Since this needs to work in a blocking
     * context, the method is ran inside a runBlocking.
     * If the insight is not found in local cache, it is fetched from persistent cache
     * and the local cache is updated.
     * @param placementId the placement to load
     * @param typeName the optional type name of the placement
     * @param offersDatabase the database instance
     * @return the [CachedResponse] cached instance
     */
    @VisibleForTesting
    fun getCachedInsightsResponse(
        placementId: String,
        typeName: String?,
        offersDatabase: OffersDatabase
    ): CachedResponse? {

        return runBlocking {

            // Create a unique key combining placementId and typeName
            val localCacheKey = getInsightCacheKey(placementId, typeName)

            // fetch local cached insights by placement
            val localCacheInsight = insightsCache[localCacheKey]
            // This is null when the entry, response or list is missing, so "!= true" covers both
            // the null and the empty case.
            val hasLocalCacheInsightAds = localCacheInsight?.insightsResponse?.insights?.isNotEmpty()

            // if there is no local cache Insight or its insights list is blank,
            // check the persistent storage
            if(localCacheInsight == null || hasLocalCacheInsightAds != true) {

                // Unlike the offer path, the only memory update happens inside
                // getPersistentCachedInsightsResponse, under the same localCacheKey.
                suspended(Dispatchers.IO) {
                    getPersistentCachedInsightsResponse(
                        typeName = typeName,
                        offersDatabase = offersDatabase,
                        placementId = placementId,
                        cacheKey = localCacheKey,
                        response = localCacheInsight
                    )
                }

            } else {

                // local cache insight has a non-blank insights list
                localCacheInsight
            }
        }
    }

    /**
     * gets the insight from the persistent cache
     * @param typeName the optional type of the placement
     * @param offersDatabase the database storing the insights
     * @param placementId the placement to fetch
     * @param cacheKey the key of the insight in the local cache
     * @param response the response from the local cache
     * @return the [CachedResponse] cached instance
     */
    @VisibleForTesting
     suspend fun getPersistentCachedInsightsResponse(
        typeName: String?,
        offersDatabase: OffersDatabase,
        placementId: String,
        cacheKey: String,
        response: CachedResponse?
    ): CachedResponse {

        // load from local cache response if not null and
        // local cache insights response is not empty or null.
        // if it is empty or null, then we will go to check on
        // the persistent cache
        return if(response?.insightsResponse?.insights.isNullOrEmpty()){

            val dbInsightResponse = getInsightsFromDatabase(
                typeName,
                placementId,
                offersDatabase
            )

            val cachedResponse = CachedResponse()
            cachedResponse.insightsResponse = dbInsightResponse?.insightsResponse
            cachedResponse.timestamp = dbInsightResponse?.timestamp

            // once we have fetched the insights response from the db,
            // update the local cache
            insightsCacheLock.withLock {
                // Even an empty result is stored, so the next read for this key goes to the
                // database again.
                insightsCache[cacheKey] = cachedResponse
            }

            cachedResponse


        } else response!!

    }


    /**
     * Clears all placement keys and values of offers
     */
    fun clearOfferCache(offersDatabase: OffersDatabase?) {
        // Memory is emptied at once and the rows are deleted later on IO. A lookup that misses in
        // memory waits for pending database work before reading.
        offersCacheLock.withLock {
            offersCache.clear()
        }
        // Clear offers persistent cache
        launch(Dispatchers.IO) {
            clearPersistentOfferCache(offersDatabase)
        }

    }

    @VisibleForTesting
    suspend fun clearPersistentOfferCache(offersDatabase: OffersDatabase?) {

        // A null database makes this a no-op, yet the log line below still runs. Rows are deleted
        // one by one.
        offersDatabase?.placementOfferDao()?.getAll()?.let {
            for (result in it) {
                offersDatabase.placementOfferDao().delete(result)
            }
        }
        Log.i(TAG, "Offer persistence cleared for all placements")

    }

    /**
     * Clears all placement keys and values of insights
     */
    fun clearInsightCache(offersDatabase: OffersDatabase?) {

        // Memory is emptied at once and the rows are deleted later on IO. A lookup in between can
        // load a row back from the database.
        insightsCacheLock.withLock {
            insightsCache.clear()
        }

        // Clear the insights persistence
        launch(Dispatchers.IO) {
            clearPersistentInsightCache(offersDatabase)
        }

    }

    suspend fun clearPersistentInsightCache(offersDatabase: OffersDatabase?) {

        // A null database makes this a no-op, yet the log line below still runs. Rows are deleted
        // one by one.
        offersDatabase?.placementInsightDao()?.getAll()?.let {
            for (result in it) {
                offersDatabase.placementInsightDao().delete(result)
            }
        }
        Log.i(TAG, "Insight persistence cleared for all placements")

    }

    /**
     * to clear the offerCache by placement name
     * @param context the calling context
     * @param placementName - the placement name
     * @param offersDatabase: Room database for getting/persisting offers across app launches
     */
    fun clearOfferCacheForPlacement(
        context: Context,
        placementName: String,
        offersDatabase: OffersDatabase
    ) {

        offersCacheLock.withLock {
            offersCache.remove(placementName)
        }

        // Clear offers persistent cache
        launch(Dispatchers.IO) {
            clearPersistentOfferCacheForPlacement(
                offersDatabase = offersDatabase,
                placementName = placementName,
                context = context
            )
        }


    }

    @VisibleForTesting
    suspend fun clearPersistentOfferCacheForPlacement(
        offersDatabase: OffersDatabase,
        placementName: String,
        context: Context?
    ) {

        // A missing row is ignored, and the log below is written either way.
        offersDatabase.placementOfferDao().findByName(placementName).let {
            if (it != null) {
                offersDatabase.placementOfferDao().delete(it)
            }
        }

        DetailedLog.i(context, TAG, "Offer persistence cleared for $placementName placement")

    }

    /**
     * to clear the insightCache by placement and type name
     * @param context the context of the calling activity
     * @param placementId - the placement id
     * @param typeName - the optional type name
     * @param offersDatabase: Room database for getting/persisting offers across app launches
     */
    fun clearInsightCacheForPlacementAndType(
        context: Context,
        placementId: String,
        typeName: String? = null,
        offersDatabase: OffersDatabase
    ) {
        // Uses the same key rule as insertion, so a blank typeName removes the placementId-only
        // entry.
        insightsCacheLock.withLock {
            insightsCache.remove(
                getInsightCacheKey(
                    placementId,
                    typeName
                )
            )
        }

        // Clear insights persistent cache
        launch(Dispatchers.IO) {
            clearPersistentInsightCacheForPlacementAndType(
                typeName = typeName,
                offersDatabase = offersDatabase,
                placementId = placementId,
                context = context
            )

        }
    }

    @VisibleForTesting
    suspend fun clearPersistentInsightCacheForPlacementAndType(
        typeName : String?,
        offersDatabase: OffersDatabase,
        placementId: String,
        context: Context?
    ) {

        val cachedInsight = getInsightsFromDatabase(
            typeName,
            placementId,
            offersDatabase
        )
        // A missing row is ignored, and the log below is written either way.
        cachedInsight?.let {
            offersDatabase.placementInsightDao().delete(it)
        }
        DetailedLog.i(
            context,
            TAG,
            "Insight persistence cleared for $placementId placement and $typeName type"
        )

    }


    /**
     * removes offer for a given placementName
     * @param context the calling context
     * @param bupOffer - the [BUPOffer] offer being removed
     * @param placementName - the placementName of the offer being removed
     * @param offersDatabase - optional offers database
     */
    fun removeDismissedOfferFromCache(
        context: Context,
        bupOffer: BUPOffer?,
        placementName: String,
        offersDatabase: OffersDatabase?
    ) {

        offersCacheLock.withLock {
            try {
                // guard against removing if bupOffer or insertion Id is null
                if (bupOffer != null && bupOffer.insertionId != null) {

                    // Builds a new list and assigns it rather than removing in place, so anyone
                    // holding the old list keeps iterating an unchanged copy. Every ad with the
                    // dismissed insertionId is dropped: ids [a, b, a] minus a gives [b]. Ads with
                    // a null insertionId are kept. The entry's timestamp is unchanged.
                    offersCache[placementName]?.adsResponse?.ads
                        ?.filter { it.insertionId != bupOffer.insertionId }
                        ?.toMutableList()?.let {
                            offersCache[placementName]?.adsResponse?.ads = it
                        }

                }
            } catch (ex: ConcurrentModificationException) {
                DetailedLog.e(context, TAG,
                    "ConcurrentModificationException updating local offer cache: ${ex.message}")
            }
        }

        // since we are editing the offers persistent cache,
        // let's launch on a worker thread
        launch(Dispatchers.IO) {
            removePersistentDismissedOfferFromCache(
                offersDatabase = offersDatabase,
                placementName = placementName,
                bupOffer = bupOffer,
                context = context
            )
        }


    }

    suspend fun removePersistentDismissedOfferFromCache(
        offersDatabase: OffersDatabase?,
        placementName: String,
        bupOffer: BUPOffer?,
        context: Context
    ) {

        // exit if there is no database where the offer is persisted
        if (offersDatabase == null) return

        // exit if we do not have a cached offer for the placement
        val cachedPlacementOffer =
            offersDatabase.placementOfferDao()?.findByName(placementName) ?: return

        // exit if the cached entity does not have an ads response
        val placementOffer = cachedPlacementOffer.adsResponse ?: return

        // exit if the offers list from the cache is empty or if the bup offer is null
        val offerList = placementOffer.ads
        // The null bupOffer check comes after the database read, so that read still happens when
        // there is nothing to remove.
        if (offerList.isNullOrEmpty() || bupOffer == null) return

        // exit if the insertion id is not available from the bup Offer
        val insertionId = bupOffer.insertionId ?: return

        try {

            // Every ad with this insertionId is removed. The row keeps its original timestamp, so
            // getCachedOfferTime still reports when the offer was first cached.
            placementOffer.ads = placementOffer.ads
                ?.filter { it.insertionId != insertionId }
                ?.toMutableList()

            // Writes the whole row back with only the ads list changed.
            offersDatabase.placementOfferDao().update(cachedPlacementOffer)
            DetailedLog.i(
                context,
                TAG,
                "Offer persistence updated for $placementName placement to remove offer with insertionId: $insertionId"
            )

        } catch (ex: ConcurrentModificationException) {

            DetailedLog.e(
                context,
                TAG,
                "ConcurrentModificationException updating persisted offer cache: ${ex.message}"
            )
        }

    }


    /**
     * removes insight for a given placement and type name
     * @param context the calling context
     * @param insightId - the id of the insight being removed
     * @param placementName - the placement of the insight being removed
     * @param typeName - the optional type of the placement being removed
     * @param offersDatabase - the offers database
     */
    fun removeDismissedInsightFromCache(
        context: Context,
        insightId: String?,
        placementName: String,
        typeName: String? = null,
        offersDatabase: OffersDatabase
    ) {
        insightsCacheLock.withLock {
            try {
                // Create a unique key combining placement and typeName
                val cacheKey = getInsightCacheKey(placementName, typeName)

                // Copies into a fresh list so the filter never reads a list another thread could
                // be changing. With no entry, this filters an empty list and the assignment below
                // is skipped by "?.".
                val insights = mutableListOf<Insight>()
                insights.addAll(insightsCache[cacheKey]?.insightsResponse?.insights ?: mutableListOf())

                // A null insightId drops insights whose id is null. With ids [x, y], removing "x"
                // leaves [y].
                val remainingInsights = insights.filter { it.id != insightId }.toMutableList()
                insightsCache[cacheKey]?.insightsResponse?.insights = remainingInsights

            } catch (ex: ConcurrentModificationException) {
                DetailedLog.e(context, TAG,
                    "ConcurrentModificationException updating local insight cache: ${ex.message}")
            }
        }

        // since we are editing the insight persistent cache,
        // let's launch on a worker thread
        launch(Dispatchers.IO) {
            removePersistentDismissedInsightFromCache(
                typeName = typeName,
                placementName = placementName,
                offersDatabase = offersDatabase,
                insightId = insightId,
                context = context
            )
        }

    }

    @VisibleForTesting
    suspend fun removePersistentDismissedInsightFromCache(
        typeName : String?,
        placementName: String,
        offersDatabase: OffersDatabase,
        insightId: String?,
        context: Context
    ) {

        // exit if we do not have a cached insight for the placement
        val cachedPlacementInsight = getInsightsFromDatabase(
            typeName,
            placementName,
            offersDatabase
        ) ?: return

        try {

            // Update the insights list in the insight response when it has insights
            val insightList = cachedPlacementInsight.insightsResponse?.insights
            // The update below runs even when the list is empty or null, rewriting the row
            // unchanged.
            if (!insightList.isNullOrEmpty()) {
                cachedPlacementInsight.insightsResponse?.let { insightResponse ->
                    insightResponse.insights = insightResponse.insights
                        ?.filter { it.id != insightId }
                        ?.toMutableList()
                }
            }


            // This also runs when the list is empty, rewriting the row unchanged.
            offersDatabase.placementInsightDao().update(cachedPlacementInsight)

            DetailedLog.i(
                context,
                TAG,
                "Insight persistence updated for $placementName / $typeName to remove insight with insight ID: $insightId"
            )


        } catch (ex: ConcurrentModificationException) {
            DetailedLog.e(
                context,
                TAG,
                "ConcurrentModificationException updating persisted insight cache: ${ex.message}"
            )
        }


    }

    /**
     * fetches an insight from the offers database
     * @param typeName the optional type of the placement
     * @param placementId the placement
     * @param offersDatabase the database holding the insights
     * @return the [PlacementInsight]
     */
    private suspend fun getInsightsFromDatabase(
        typeName: String?,
        placementId: String,
        offersDatabase: OffersDatabase
    ): PlacementInsight? {
        // A blank typeName is treated as absent here, matching getInsightCacheKey. Otherwise the
        // memory key and the row looked up would differ.
        return offersDatabase.placementInsightDao().run {
            if (typeName.isNullOrBlank()) findByPlacementId(placementId)
            else findByPlacementIdAndType(
                placementId,
                typeName
            )
        }

    }

    /**
     * Every launch here runs on IO as a child of job. The calling thread returns before the
     * database work finishes.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

}
