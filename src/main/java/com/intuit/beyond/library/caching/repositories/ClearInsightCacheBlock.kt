/*
 * Hands only the database to OfferCacheManager's persistent insight clear call.
 */
package com.intuit.beyond.library.caching.repositories

private suspend fun clearInsightCacheBlock(offersDatabase: OffersDatabase) {
    OfferCacheManager.clearPersistentInsightCache(offersDatabase)
}
