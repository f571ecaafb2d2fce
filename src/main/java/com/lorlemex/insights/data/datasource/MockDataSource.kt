/*
 * Insights source that serves a bundled raw asset instead of network or cache data; it keeps no
 * state, so the cache calls do nothing.
 */
package com.lorlemex.insights.data.datasource

import android.content.Context
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.utils.DataUtil
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.util.getTAG

internal class MockDataSource(
    val context: Context,
    val mockRawAssetId: Int,
    val dataUtils: DataUtil
) : IDataSource {
    override fun getInsights(callback: ServiceCaller<Insights>) {
        Log.d(getTAG(this), "getInsights() from MockDataSource")
        // If getRawAsset returns null, parsing is skipped and the run branch reports failure.
        dataUtils.getRawAsset(context, mockRawAssetId)?.let {
            callback.success(InsightsUtils.getInsights(context, it))
        } ?: run {
            callback.failure(Exception("insightsNotAvailable"))
        }
    }

    override fun invalidate() {
        // Do Nothing
    }

    /**
     * Reports true even when the asset cannot be read.
     */
    override fun hasInsights() = true

    override fun setInsights(insights: Insights?) {

    }

    override suspend fun clear() {

    }

}
