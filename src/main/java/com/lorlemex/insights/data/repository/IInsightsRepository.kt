/*
 * Contract for delivering insights to a ServiceCaller callback on a given coroutine dispatcher,
 * with force and mock flags, and for clearing them.
 */
package com.lorlemex.insights.data.repository

import com.intuit.service.ServiceCaller
import com.lorlemex.insights.data.model.Insights

import kotlinx.coroutines.CoroutineDispatcher

interface IInsightsRepository {
    fun getInsights(
        callback: ServiceCaller<Insights>,
        dispatcher: CoroutineDispatcher,
        force: Boolean,
        useMocks: Boolean
    )
    fun clear(dispatcher: CoroutineDispatcher)
}
