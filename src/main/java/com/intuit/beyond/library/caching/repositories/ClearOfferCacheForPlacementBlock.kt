/*
 * Hands a placement name and a nullable context, unchanged, to OfferCacheManager's per-placement
 * offer clear call.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context

private suspend fun clearOfferCacheForPlacementBlock(
    offersDatabase: OffersDatabase,
    placementName: String,
    context: Context?,
) {
    OfferCacheManager.clearPersistentOfferCacheForPlacement(
        offersDatabase,
        placementName,
        context,
    )
}
