/*
 * Reads the in-memory insights entry under its lock, then passes that entry to a persistent lookup
 * run on the IO dispatcher.
 */
package com.intuit.beyond.library.caching.repositories

import com.intuit.beyond.library.caching.models.CachedResponse
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers

private suspend fun getCachedInsightsResponseBlock(
    placementId: String,
    typeName: String,
    offersDatabase: OffersDatabase,
): CachedResponse? {
    // One key, built from placement and type, serves both the map read and the persistent lookup.
    val cacheKey = OfferCacheManager.getInsightCacheKey(placementId, typeName)

    // The lock covers only the map read and is released before the suspending lookup starts.
    val result = OfferCacheManager.insightsCacheLock.withLock {
        OfferCacheManager.insightsCache[cacheKey]
    }

    // The in-memory entry (possibly null) is handed to the persistent lookup on the IO dispatcher
    return OfferCacheManager.suspended(Dispatchers.IO) {
        OfferCacheManager.getPersistentCachedInsightsResponse(
            typeName,
            offersDatabase,
            placementId,
            cacheKey,
            result,
        )
    }
}
