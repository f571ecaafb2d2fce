/*
 * Removes a dismissed offer from a placement's cache by forwarding the database, placement, offer
 * and context unchanged to OfferCacheManager.
 */
package com.intuit.beyond.library.caching.repositories

import android.content.Context
import com.intuit.beyond.library.common.models.BUPOffer

suspend fun removeDismissedOfferFromCache(
    offersDatabase: OffersDatabase,
    placementName: String,
    bupOffer: BUPOffer,
    context: Context
) {
    OfferCacheManager.removePersistentDismissedOfferFromCache(offersDatabase, placementName,
        bupOffer, context )
}
