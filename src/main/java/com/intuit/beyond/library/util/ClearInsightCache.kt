/*
 * Empties the in-memory insight map while holding its lock, then deletes each stored placement
 * insight row one at a time and logs. With a null database, only the in-memory map is cleared.
 */
package com.intuit.beyond.library.util

import android.content.Context

import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.tracking.visibility.DetailedLog

import kotlinx.coroutines.CoroutineScope

import kotlin.concurrent.withLock

/**
 *  Clears the insights L1 & L2 cache for all placements.
 */
suspend fun CoroutineScope.clearInsightCache(offersDatabase: OffersDatabase?, context: Context) {
    OfferCacheManager.insightsCacheLock.withLock {
        OfferCacheManager.insightsCache.clear()
    }
    // clear L2 cache
    offersDatabase?.placementInsightDao()?.getAll()?.filterNotNull()?.forEach { insight ->
        offersDatabase.placementInsightDao().delete(insight)
    }

    // This is logged even when the database is null.
    DetailedLog.i(context, getTAG(), "Insight persistence cleared for all placements")
}
