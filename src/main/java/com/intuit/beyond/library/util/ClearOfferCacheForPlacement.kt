package com.intuit.beyond.library.util

import android.content.Context

import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.tracking.visibility.DetailedLog

import kotlinx.coroutines.CoroutineScope

import kotlin.concurrent.withLock

/**
 * Clears the offer L1 and L2 cache for a given placement name.
 */
suspend fun CoroutineScope.clearOfferCacheForPlacement(
    placementName: String,
    offersDatabase: OffersDatabase,
    context: Context
) {
    //clear L1 cache
    OfferCacheManager.offersCacheLock.withLock {
        // Offers are keyed by the placement name itself, unlike insights, whose key also includes
        // the type.
        OfferCacheManager.offersCache.remove(placementName)
    }
    // clear L2 cache
    offersDatabase.placementOfferDao().findByName(placementName)?.let { offer ->
        offersDatabase.placementOfferDao().delete(offer)
    }
    // Logged whether or not a stored row was found and deleted.
    DetailedLog.i(
        context,
        getTAG(),
        "Offer persistence cleared for $placementName placement"
    )
}
