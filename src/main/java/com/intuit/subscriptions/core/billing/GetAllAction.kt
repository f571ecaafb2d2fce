/*
 * When invoked, copies every value in SKUCacheManager.skuCache into a new list and hands that
 * snapshot back through the caller's ObjectRef.
 */
package com.intuit.subscriptions.core.billing

import com.android.billingclient.api.SkuDetails

import java.util.Collections

import kotlin.jvm.internal.Ref

internal class GetAllAction(
    private val result: Ref.ObjectRef<List<SkuDetails>>
) : () -> Unit {
    override fun invoke() {
        val listFromCache = Collections.list(SKUCacheManager.skuCache.elements())
        result.element = listFromCache
    }
}
