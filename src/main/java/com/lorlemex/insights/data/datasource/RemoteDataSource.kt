/*
 * Insights source that asks InsightsService for one fixed placement id and passes the caller's
 * callback straight through; it stores nothing.
 */
package com.lorlemex.insights.data.datasource

import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.service.InsightsService
import com.lorlemex.util.getTAG

internal class RemoteDataSource(
    val service: InsightsService,
    val placementId: String
) : IDataSource {
    override fun getInsights(callback: ServiceCaller<Insights>) {
        Log.d(getTAG(this), "getInsights() from RemoteDataSource")
        service.getInsightsByPlacement(placementId, callback)
    }

    override fun invalidate() {
        // Do Nothing
    }

    /**
     * Always false because this source keeps no copy, so callers must go through getInsights.
     */
    override fun hasInsights(): Boolean = false

    override fun setInsights(insights: Insights?) {
        // Do Nothing
    }

    override suspend fun clear() {

    }
}
