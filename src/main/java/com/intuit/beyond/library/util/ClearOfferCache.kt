package com.intuit.beyond.library.util

import android.content.Context

import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.tracking.visibility.DetailedLog

import kotlinx.coroutines.CoroutineScope

import kotlin.concurrent.withLock

/**
 * Clears the offer L1 and L2 cache for all placements.
 */
suspend fun CoroutineScope.clearOfferCache(
    offersDatabase: OffersDatabase?,
    context: Context
) {
    //clear L1 cache
    OfferCacheManager.offersCacheLock.withLock {
        // The lock guards only the in-memory map; database rows are deleted after it is released.
        OfferCacheManager.offersCache.clear()
    }
    // clear L2 cache
    offersDatabase?.placementOfferDao()?.getAll()?.filterNotNull()?.forEach { offer ->
        offersDatabase.placementOfferDao().delete(offer)
    }
    // Logged even when offersDatabase is null and nothing was deleted from storage.
    DetailedLog.i(context, getTAG(), "Offer persistence cleared for all placements")
}
