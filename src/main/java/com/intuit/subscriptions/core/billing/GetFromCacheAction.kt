/*
 * When invoked, looks up skuId in SKUCacheManager.skuCache and writes the possibly null result
 * into the caller's ObjectRef.
 */
package com.intuit.subscriptions.core.billing

import com.android.billingclient.api.SkuDetails

import kotlin.jvm.internal.Ref

internal class GetFromCacheAction(
    private val result: Ref.ObjectRef<SkuDetails?>,
    private val skuId: String
) : () -> Unit {
    override fun invoke() {
        result.element = SKUCacheManager.skuCache.get(skuId)
    }
}
