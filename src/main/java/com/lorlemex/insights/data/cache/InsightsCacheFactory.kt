/*
 * Builds an IInsightsCache, which here is always the database-backed InsightsDBCache. The database
 * comes from InsightsDatabase.getInsightsDatabase and the reporter from Reporter.getInstance. The
 * insight identifier is optional.
 */
package com.lorlemex.insights.data.cache

import android.content.Context

import com.lorlemex.insights.data.db.InsightsDatabase
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.Reporter

import kotlinx.coroutines.CoroutineDispatcher

class InsightsCacheFactory {
    fun get(context: Context, cacheIdentifier: String, dispatcher: CoroutineDispatcher, insightIdentifier: String = "") :IInsightsCache{
        return InsightsDBCache(
            context = context,
            cacheIdentifier = cacheIdentifier,
            dispatcher = dispatcher,
            db = InsightsDatabase.getInsightsDatabase(context),
            insightIdentifier = insightIdentifier,
            reporter = Reporter.getInstance(context) as IReporter
        )
    }
}
