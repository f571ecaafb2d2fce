/*
 * Passes one insight write straight through to OfferCacheManager, as a file-private suspending
 * helper.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context
import com.intuit.beyond.library.common.models.Insights

private suspend fun addInsightToCacheBlock(
    typeName: String,
    offersDatabase: OffersDatabase,
    placementId: String,
    insights: Insights,
    cachedTimestamp: Long,
    context: Context?,
) {
    // Arguments keep the caller's order, and a null context is passed on as is.
    OfferCacheManager.addInsightToPersistentCache(
        typeName,
        offersDatabase,
        placementId,
        insights,
        cachedTimestamp,
        context,
    )
}
