/*
 * Returns the insights response for a placement and optional type from a shared in-memory cache,
 * guarded by its lock, and falls back to the database on Dispatchers.IO. The database result is
 * wrapped in a new CachedResponse and stored under the same key.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.caching.CachedResponse
import com.intuit.beyond.library.caching.OffersDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.concurrent.withLock

internal suspend fun cachedInsightsResponse(
    placementId: String,
    typeName: String?,
    offersDatabase: OffersDatabase
): CachedResponse? = withContext(Dispatchers.IO) {
    val key = OfferCacheManager.getInsightCacheKey(placementId, typeName)
    OfferCacheManager.insightsCacheLock.withLock {
        OfferCacheManager.insightsCache.get(key)
    }?.let { cached ->
        // A cached entry is reused unless it holds an empty insight list
        val insights = cached.insightsResponse?.insights
        // A null list also counts as usable, so an entry stored after a database miss is reused.
        if (insights == null || insights.isNotEmpty()) return@withContext cached
    }

    // A blank type is treated the same as no type.
    val response = if (!typeName.isNullOrBlank()) {
        offersDatabase.placementInsightDao().findByPlacementIdAndType(placementId, typeName)
    } else {
        offersDatabase.placementInsightDao().findByPlacementId(placementId)
    }
    CachedResponse().apply {
        insightsResponse = response?.insightsResponse
        timestamp = response?.timestamp
        OfferCacheManager.insightsCacheLock.withLock {
            OfferCacheManager.insightsCache.put(key, this)
        }
    }
}
