/*
 * When invoked, caches skuDetails in SKUCacheManager.skuCache under the given skuId rather than
 * its sku.
 */
package com.intuit.subscriptions.core.billing

import com.android.billingclient.api.SkuDetails

internal class AddToCacheAction(
        private val skuDetails: SkuDetails,
        private val skuId: String
) : () -> Unit {
    override fun invoke() {
        SKUCacheManager.skuCache.put(skuId, skuDetails)
    }
}
