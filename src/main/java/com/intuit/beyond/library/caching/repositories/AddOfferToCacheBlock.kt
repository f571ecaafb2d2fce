/*
 * Passes one offer response write straight through to OfferCacheManager, as a file-private
 * suspending helper.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context
import com.intuit.beyond.library.common.models.AdsResponse

private suspend fun addOfferToCacheBlock(
    offersDatabase: OffersDatabase,
    placementName: String,
    adsResponse: AdsResponse,
    cachedTimestamp: Long,
    context: Context?,
) {
    // No type name is passed here; the placement name and nullable context go through unchanged.
    OfferCacheManager.addOfferToPersistentCache(
        offersDatabase,
        placementName,
        adsResponse,
        cachedTimestamp,
        context,
    )
}
