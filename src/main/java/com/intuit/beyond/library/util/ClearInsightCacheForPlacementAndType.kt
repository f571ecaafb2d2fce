/*
 * Removes one placement's insight from the in-memory map and from the database, then logs. The
 * memory step runs under the insight lock. The database step deletes at most one row, or none when
 * the lookup finds nothing.
 */
package com.intuit.beyond.library.util

import android.content.Context

import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.tracking.visibility.DetailedLog

import kotlinx.coroutines.CoroutineScope

import kotlin.concurrent.withLock

suspend fun CoroutineScope.clearInsightCacheForPlacementAndType(
    placementId: String,
    typeName: String?,
    offersDatabase: OffersDatabase,
    context: Context
) {
    OfferCacheManager.insightsCacheLock.withLock {
        // The key is built from typeName exactly as passed, even when it is null or blank, unlike
        // the database lookup below.
        OfferCacheManager.insightsCache.remove(
            OfferCacheManager
                .getInsightCacheKey(
                    placementId, typeName
                )
        )
    }
    // clear L2 cache
    if (typeName.isNullOrBlank()) {
        // When the type is null or blank, the row is matched on placement only.
        offersDatabase.placementInsightDao().findByPlacementId(placementId)
    } else {
        offersDatabase.placementInsightDao().findByPlacementIdAndType(placementId, typeName)
    }?.let { insight ->
        offersDatabase.placementInsightDao().delete(insight)
    }

    DetailedLog.i(
        context,
        getTAG(),
        "Insight persistence cleared for $placementId placement and $typeName type"
    )
}
