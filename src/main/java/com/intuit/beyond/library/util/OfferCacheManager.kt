package com.intuit.beyond.library.util

import android.content.Context
import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.visibility.DetailedLog
import kotlinx.coroutines.CoroutineScope
import kotlin.concurrent.withLock

object OfferCacheManager {

    /** Remove the dismissed offer from the cache/persistence */
    suspend fun CoroutineScope.removeDismissedOfferFromCache(
        bupOffer: BUPOffer?,
        placementName: String,
        offersDatabase: OffersDatabase,
        context: Context
    ) {
        // Remove from cache
        offersCacheLock.withLock {
            // A null offer or null insertionId removes nothing from either the cache or
            // persistence.
            bupOffer?.insertionId?.let {
                offersCache[placementName]?.adsResponse?.ads?.let { ads ->
                    val remainingAds = mutableListOf<BUPOffer>()
                    // A new filtered list is assigned back rather than removing from the existing
                    // one.
                    remainingAds.addAll(ads.filter { offer -> offer.insertionId != it })
                    offersCache[placementName]?.adsResponse?.ads = remainingAds
                }
            }
        }

        // Remove from persistence as well
        val cachedOffers = offersDatabase?.placementOfferDao()?.findByName(placementName)
        cachedOffers?.adsResponse?.ads?.let {
            // An empty persisted list skips the write and the log.
            if (it.isNotEmpty()) {
                bupOffer?.insertionId?.let { offerId ->
                    cachedOffers.adsResponse?.ads =
                        cachedOffers.adsResponse?.ads?.filter { offer -> offer.insertionId != offerId }?.toMutableList()
                    // This write runs after the cache lock has been released.
                    offersDatabase.placementOfferDao().update(cachedOffers)
                    DetailedLog.i(
                        context, TAG, "Offer persistence updated for $placementName placement to remove offer with insertionId: $offerId"
                    )
                }
            }
        }
    }


}
