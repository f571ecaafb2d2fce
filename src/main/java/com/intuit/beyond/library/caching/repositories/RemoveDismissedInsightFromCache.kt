/*
 * Removes a dismissed insight from the cache by forwarding every argument unchanged to
 * OfferCacheManager.removePersistentDismissedInsightFromCache.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context

suspend fun removeDismissedInsightFromCache(
    typeName: String?,
    placementName: String,
    offersDatabase: OffersDatabase,
    insightId: String?,
    context: Context
) {
    OfferCacheManager.removePersistentDismissedInsightFromCache(
        typeName,
        placementName,
        offersDatabase,
        insightId,
        context
    )
}
