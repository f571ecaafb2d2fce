/*
 * Common contract for insights sources; getInsights delivers its result through a ServiceCaller
 * callback, not a return value.
 */
package com.lorlemex.insights.data.datasource

import com.intuit.service.ServiceCaller
import com.lorlemex.insights.data.model.Insights

interface IDataSource {
    fun getInsights(callback: ServiceCaller<Insights>)
    fun invalidate()
    fun hasInsights(): Boolean
    fun setInsights(insights: Insights?)
    suspend fun clear()
}
