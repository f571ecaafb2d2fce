/*
 * Caches one Insights value per cache identifier in a local database, stored as a Gson JSON string
 * with the time it was written. The public methods other than clear wrap their database calls in
 * runBlocking on the given dispatcher, so callers wait for the result. invalidate checks the age
 * of the stored entry against a limit that depends on the build type and, once expired, reports an
 * event and deletes the entry. With no database, reads give null and writes do nothing.
 */
package com.lorlemex.insights.data.cache

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.intuit.service.ApplicationContext
import com.intuit.service.Log
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.data.db.InsightsData
import com.lorlemex.insights.data.db.InsightsDatabase
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class InsightsDBCache(
        val context: Context,
        private val cacheIdentifier: String,
        private val dispatcher: CoroutineDispatcher,
        private val db: InsightsDatabase?,
        private val reporter: IReporter,
        private val insightIdentifier: String
) : IInsightsCache {
    private val DURATION_PROD = 28800000 // 8 hrs
    private val DURATION_E2E = 30000 * 4 // 2 mins

    /**
     * Only the first row stored for the identifier is decoded; no rows, a null data field or a
     * missing database all give null.
     */
    override fun getInsights(): Insights? {
        Log.d(InsightsFeature.TAG, "getInsights, current thread: " + Thread.currentThread().name)
        return runBlocking(dispatcher) {
            val insightsDataList = getInsightsData()
            if (!insightsDataList.isNullOrEmpty()) {
                val data = insightsDataList.first().data
                return@runBlocking data?.let {
                    InsightsUtils.getInsights(context, it)
                }
            }
            null
        }
    }

    /**
     * A null argument leaves the existing entry untouched rather than clearing it.
     */
    override fun setInsights(insights: Insights?) {
        runBlocking(dispatcher) {
            if (insights != null) {
                val insightsData = InsightsData(
                        id = cacheIdentifier,
                        lastUpdateTimestamp = System.currentTimeMillis(),
                        data = Gson().toJson(insights)
                )
                getDao()?.insert(insightsData)
            }
        }
    }

    /**
     * Runs a full read and decode, so it costs as much as getInsights.
     */
    override fun hasInsights(): Boolean {
        val insights = getInsights()
        return (insights?.insights?.size ?: 0) > 0
    }

    override suspend fun clear() {
        getDao()?.delete(cacheIdentifier)
    }

    override fun invalidate() {
        Log.d(InsightsFeature.TAG, "invalidate insights, current thread: " + Thread.currentThread().name)
        runBlocking(dispatcher) {
            val insightsDataList = getInsightsData()
            // An empty cache has nothing to expire, so no event is reported for it.
            if (!insightsDataList.isNullOrEmpty()) {
                //  lets invalidate local Insights cache only if it is older than the invalidate duration
                val diffInMillis = System.currentTimeMillis() - getLastRefreshTime()
                // With a production limit of 28,800,000 ms, an entry written 9 hours ago gives
                // 32,400,000 ms and is cleared.
                if (diffInMillis >= getInvalidateDuration()) {
                    Log.d(InsightsFeature.TAG, "invalidating insights, diff in mills = $diffInMillis")
                    reporter.reportEvent(Event("${insightIdentifier}insightsCacheInvalidated"))
                    clear()
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun getInsightsData(): List<InsightsData>? {

        val dao = getDao()
        if (dao != null) {
            return dao.get(cacheIdentifier)
        }
        return null
    }

    private fun getInvalidateDuration(): Int {
        // for E2E, let invalidate in every 2 minutes
        return if ((context.applicationContext as ApplicationContext).isDebugBuild) {
            DURATION_E2E
        } else {
            DURATION_PROD
        } // 8 hours for prod
    }

    private fun getLastRefreshTime(): Long {
        val timeStampList = runBlocking(dispatcher) {
            getDao()?.getLastTimeStamp(cacheIdentifier)
        }
        // A missing or null timestamp gives 0, which makes the entry look very old, so invalidate
        // clears it.
        if (!timeStampList.isNullOrEmpty()) {
            return timeStampList.first() ?: 0L
        }
        return 0L
    }

    /**
     * Null when no database was supplied, which turns every caller into a no-op.
     */
    private fun getDao() = db?.insightsEntityDao()

}
