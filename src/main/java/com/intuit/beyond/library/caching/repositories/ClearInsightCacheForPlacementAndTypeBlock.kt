/*
 * Hands a type name, a placement id and a nullable context, unchanged, to OfferCacheManager's
 * scoped insight clear call.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context

private suspend fun clearInsightCacheForPlacementAndTypeBlock(
    typeName: String,
    offersDatabase: OffersDatabase,
    placementId: String,
    context: Context?,
) {
    OfferCacheManager.clearPersistentInsightCacheForPlacementAndType(
        typeName,
        offersDatabase,
        placementId,
        context,
    )
}
