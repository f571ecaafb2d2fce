/*
 * When invoked, drops the entry for skuId from SKUCacheManager.skuCache.
 */
package com.intuit.subscriptions.core.billing

internal class RemoveFromCacheAction(
        private val skuId: String
) : () -> Unit {
    override fun invoke() {
        SKUCacheManager.skuCache.remove(skuId)
    }
}
