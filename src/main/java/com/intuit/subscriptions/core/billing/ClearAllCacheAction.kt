/*
 * Stateless singleton function that empties SKUCacheManager.skuCache whenever it is invoked.
 */
package com.intuit.subscriptions.core.billing

internal object ClearAllCacheAction : () -> Unit {
    override fun invoke() {
        SKUCacheManager.skuCache.clear()
    }
}
