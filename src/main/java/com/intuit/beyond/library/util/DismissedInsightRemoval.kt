/*
 * Removes a dismissed insight by ID from both the in-memory insights cache and the stored database
 * row for a placement and optional type. The cache edit runs under the insights lock and changes
 * the cached response in place. The database read and update then run in the caller's context, and
 * the change is logged.
 */
package com.intuit.beyond.library.util

import android.content.Context
import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.tracking.visibility.DetailedLog
import kotlinx.coroutines.CoroutineScope
import kotlin.concurrent.withLock

internal suspend fun CoroutineScope.removeDismissedInsightFromCache(
    placementName: String,
    typeName: String?,
    insightId: String,
    offersDatabase: OffersDatabase,
    context: Context
) {
    OfferCacheManager.insightsCacheLock.withLock {
        val key = OfferCacheManager.getInsightCacheKey(placementName, typeName)
        val insights = ArrayList<Insight>()
        insights.addAll(OfferCacheManager.insightsCache.get(key)?.insightsResponse?.insights ?: ArrayList())
        val updatedInsights = insights.filterTo(ArrayList()) { it.id != insightId }
        // The filtered list is written back only when an entry exists for the key; otherwise the
        // filtered copy is discarded.
        OfferCacheManager.insightsCache.get(key)?.insightsResponse?.insights = updatedInsights
    }

    val response = if (!typeName.isNullOrBlank()) {
        offersDatabase.placementInsightDao().findByPlacementIdAndType(placementName, typeName)
    } else {
        offersDatabase.placementInsightDao().findByPlacementId(placementName)
    } ?: return

    response.insightsResponse?.insights?.takeIf { it.isNotEmpty() }?.let { current ->
        response.insightsResponse?.insights = current.filterTo(ArrayList()) { it.id != insightId }
    }
    offersDatabase.placementInsightDao().update(response)
    DetailedLog.i(
        context,
        TAG,
        "Insight persistence updated for $placementName / $typeName to remove insight with insight ID: $insightId"
    )
}
