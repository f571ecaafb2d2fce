/*
 * Looks up a placement's cached offers response by reading the in-memory map under
 * OfferCacheManager's lock, then passing that result (possibly null) to the persistent lookup on
 * Dispatchers.IO.
 */
package com.intuit.beyond.library.caching.repositories

import com.intuit.beyond.library.caching.models.CachedResponse
import kotlinx.coroutines.Dispatchers

suspend fun getCachedOffersResponseByPlacement(placementName: String, offersDatabase: OffersDatabase): CachedResponse? {
    var cachedOffersResponse: CachedResponse?
    OfferCacheManager.offersCacheLock.lock()
    // The lock is held only for the map read, and finally releases it even if the read throws.
    cachedOffersResponse = try {
        OfferCacheManager.offersCache[placementName]
    } finally {
        OfferCacheManager.offersCacheLock.unlock()
    }
    return OfferCacheManager.suspended(Dispatchers.IO) {
        OfferCacheManager.getPersistentCachedOfferResponse(offersDatabase, placementName, cachedOffersResponse)
    }
}
