/*
 * Insights source that passes every call straight to an injected IInsightsCache, so its behaviour
 * is whatever that cache does.
 */
package com.lorlemex.insights.data.datasource

import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.insights.data.cache.IInsightsCache
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.util.getTAG

internal class LocalDataSource(
    val cache: IInsightsCache
) : IDataSource {
    override fun getInsights(callback: ServiceCaller<Insights>) {
        Log.d(getTAG(this), "getInsights() from LocalDataSource")
        // Always calls success, never failure, handing over whatever the cache returns without
        // checking hasInsights first.
        callback.success(cache.getInsights())
    }

    override fun invalidate() {
        cache.invalidate()
    }

    override fun hasInsights() = cache.hasInsights()

    override fun setInsights(insights: Insights?) {
        cache.setInsights(insights)
    }

    override suspend fun clear() {
        cache.clear()
    }
}
