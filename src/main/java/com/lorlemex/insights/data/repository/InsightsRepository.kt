/*
 * Loads insights from a raw mock asset, a cache or the server, and publishes every outcome through
 * one shared MutableLiveData. getInsights launches a coroutine on the constructor dispatcher that
 * picks the source. A server fetch goes through fetchFromServer, whose success callback launches
 * onInsightsDownloaded to cache and post the result. isDownloading is shared state: it is set when
 * a fetch starts, blocks duplicate fetches, gates the handling of a finished download, and is
 * reset on success, failure or clear. clear wipes the cache, posts null and cancels the stored
 * jobs.
 */
package com.lorlemex.insights.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.data.cache.IInsightsCache
import com.lorlemex.insights.data.cache.InsightsCacheFactory
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.service.InsightsService
import com.lorlemex.insights.data.service.exception.PlacementIdNotPassedException
import com.lorlemex.insights.data.utils.DataUtil
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class InsightsRepository(
    val context: Context,
    cacheType: Int,
    val cacheIdentifier: String,
    val dispatcher: CoroutineDispatcher,
    val insightsService: InsightsService = InsightsService(context),
    val reporter: Reporter = Reporter.getInstance(context),
    var insightsCache: IInsightsCache = InsightsCacheFactory().get(context, cacheIdentifier, dispatcher, "")
) {
    /**
     * getInsights returns this same LiveData on every call, so all callers observe one stream; a
     * null value means failure, a missing mock asset, or a clear.
     */
    private val response = MutableLiveData<Insights?>()
    /**
     * True from the start of a server fetch until success, failure or clear; while it is set, a
     * new fetchFromServer call only logs and returns.
     */
    private var isDownloading: Boolean = false
    private var fetchJob: Job? = null
    private var onInsightsDownloadedJob: Job? = null

    private fun fetchFromServer(placementId: String?) {
        if (!isDownloading) {
            isDownloading = true
            Log.d(InsightsFeature.TAG, "Fetching insights from server")
            try {
                insightsService.getInsightsByPlacement(
                    placementId,
                    object : ServiceCaller<com.lorlemex.insights.data.model.Insights> {
                        override fun success(insights: com.lorlemex.insights.data.model.Insights?) {
                            // The success callback moves processing onto the repository
                            // dispatcher, and the job is kept so that clear can cancel it.
                            onInsightsDownloadedJob = CoroutineScope(dispatcher).launch {
                                onInsightsDownloaded(insights)
                            }
                        }

                        override fun failure(ex: Exception?) {
                            isDownloading = false
                            // A missing placement id also reports an event named after
                            // cacheIdentifier, before the generic failure event.
                            if (ex is PlacementIdNotPassedException) {
                                reporter.reportEvent(Event("${cacheIdentifier}_insightsPlacementNotFound"))
                            }
                            reporter.reportEvent(Event("insightsDownloadFailed").addProp("error_description", ex?.localizedMessage))
                            // Failures post null so observers stop waiting. The catch below does
                            // the same.
                            response.postValue(null)
                        }
                    }
                )
            } catch (ex: Exception) {
                // Exceptions thrown synchronously by getInsightsByPlacement are handled the same
                // way as the failure callback.
                isDownloading = false
                reporter.reportEvent(Event("insightsDownloadFailed").addProp("error_description", ex.localizedMessage))
                response.postValue(null)
            }
        } else {
            Log.d(InsightsFeature.TAG, "Already downloading insights, not fetching again")
        }
    }

    private fun onInsightsDownloaded(insights: Insights?) {
        // If clear ran after the download started, the flag is false and the result is dropped, so
        // a cleared repository is not filled again.
        if (isDownloading) {
            // A payload whose insights list is null is neither cached nor posted, but the download
            // event still fires, with a null count.
            if (insights?.insights != null) {
                insightsCache.setInsights(insights)
                response.postValue(insights)
            }
            reporter.reportEvent(Event("insightsDownloaded").addProp("count", insights?.insights?.size))
            Log.d(InsightsFeature.TAG, "insightsDownloaded")
            isDownloading = false
        }
    }

    fun getInsights(
        placementId: String?,
        force: Boolean = false,
        useMocks: Boolean = false,
        mockRawAssetId: Int? = null
    ): LiveData<Insights?> {

        // The job is stored so that clear can cancel it; a later call overwrites this reference.
        fetchJob = CoroutineScope(dispatcher).launch {
            Log.d(InsightsFeature.TAG, "getInsights, current thread: ${Thread.currentThread().name}")
            // Mock mode needs both useMocks and a non-null asset id; useMocks without an id falls
            // through to the cache and server path.
            if (useMocks && mockRawAssetId != null) {
                val json = DataUtil.getRawAsset(context, mockRawAssetId)
                if (json != null) {
                    response.postValue(InsightsUtils.getInsights(context, json))
                } else {
                    response.postValue(null)
                }
            } else {

                insightsCache.invalidate()

                // Example: with force=false and cached insights, the cached set is posted with no
                // network call; with force=true, fetchFromServer is always called, and it still
                // does nothing if a download is already running.
                if (force || !insightsCache.hasInsights()) {
                    fetchFromServer(placementId)
                } else {
                    response.postValue(insightsCache.getInsights())
                }
            }
        }

        // Returns at once; results arrive later through postValue, which delivers on the main
        // thread.
        return response
    }

    /**
     * Runs on the dispatcher passed in, not the one given to the constructor. Resetting
     * isDownloading lets the next getInsights fetch again.
     */
    fun clear(dispatcher: CoroutineDispatcher) {
        CoroutineScope(dispatcher).launch {
            insightsCache.clear()
            response.postValue(null)
            isDownloading = false
            onInsightsDownloadedJob?.cancel()
            onInsightsDownloadedJob = null
            fetchJob?.cancel()
            fetchJob = null
        }
    }
}
