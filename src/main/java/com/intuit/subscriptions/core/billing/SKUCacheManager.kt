package com.intuit.subscriptions.core.billing

import com.android.billingclient.api.SkuDetails

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

/**
 * The SKU details loaded from the Play Store, by SKU id. Reads and writes run one at a time as
 * cache actions.
 */
internal object SKUCacheManager {
    val skuCache = ConcurrentHashMap<String, SkuDetails>()

    fun addAllToCache(skuDetails: List<SkuDetails>) {
        run(AddAllToCacheAction(skuDetails))
    }

    fun getAll(): List<SkuDetails> {
        val result = Ref.ObjectRef<List<SkuDetails>>()
        run(GetAllAction(result))
        return result.element
    }

    @Synchronized
    private fun run(action: () -> Unit) {
        action()
    }
}
