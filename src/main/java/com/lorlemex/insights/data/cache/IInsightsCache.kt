/*
 * Defines the contract every insights cache implements: query, read, write, invalidate and clear.
 */
package com.lorlemex.insights.data.cache

import com.lorlemex.insights.data.model.Insights

interface IInsightsCache {
    fun hasInsights(): Boolean
    fun getInsights(): Insights?
    fun setInsights(insights: Insights?)
    fun invalidate()
    /**
     * Because clear is a suspend function, callers must run it inside a coroutine.
     */
    suspend fun clear()
}
