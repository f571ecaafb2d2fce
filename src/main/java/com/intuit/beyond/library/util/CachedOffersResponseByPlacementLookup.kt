/*
 * Looks up the ads response for a placement name in a shared in-memory cache under its lock. On a
 * miss or an empty ad list, it reads the response from the database on Dispatchers.IO and caches
 * the result.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.caching.CachedResponse
import com.intuit.beyond.library.caching.OffersDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.concurrent.withLock

internal suspend fun cachedOffersResponseByPlacement(
    placementName: String,
    offersDatabase: OffersDatabase
): CachedResponse? = withContext(Dispatchers.IO) {
    OfferCacheManager.offersCacheLock.withLock {
        OfferCacheManager.offersCache.get(placementName)
    }?.let { cached ->
        // A cached entry is reused unless it holds an empty ad list
        val ads = cached.adsResponse?.ads
        // A null list is reused, so a missing row stays cached.
        if (ads == null || ads.isNotEmpty()) return@withContext cached
    }

    val response = offersDatabase.placementOfferDao().findByName(placementName)
    CachedResponse().apply {
        adsResponse = response?.adsResponse
        timestamp = response?.timestamp
        OfferCacheManager.offersCacheLock.withLock {
            OfferCacheManager.offersCache.put(placementName, this)
        }
    }
}
