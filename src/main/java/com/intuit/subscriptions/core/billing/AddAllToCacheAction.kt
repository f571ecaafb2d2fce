/*
 * When invoked, stores every given SkuDetails in SKUCacheManager.skuCache, keyed by its own sku.
 */
package com.intuit.subscriptions.core.billing

import com.android.billingclient.api.SkuDetails

internal class AddAllToCacheAction(
        private val skuList: List<SkuDetails>
) : () -> Unit {
    override fun invoke() {
        skuList.forEach {
            SKUCacheManager.skuCache.put(it.sku, it)
        }
    }
}
