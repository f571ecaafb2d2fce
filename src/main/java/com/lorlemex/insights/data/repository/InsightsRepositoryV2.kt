/*
 * Serves insights to a ServiceCaller by choosing among a mock, a local and a remote IDataSource,
 * with each fetch run as a coroutine launched on the caller's dispatcher. When force is set or the
 * local source has nothing, a successful remote result is written to the local source and then
 * read back from it, so the callback gets what the local source returns. Download and
 * missing-placement events are reported with insightIdentifier as a name prefix. clear cancels the
 * stored jobs before clearing the local and remote sources.
 */
package com.lorlemex.insights.data.repository

import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.data.datasource.IDataSource
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.service.exception.PlacementIdNotPassedException
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.TAG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class InsightsRepositoryV2(
    val localDataSource: IDataSource,
    val remoteDataSource: IDataSource,
    val mockDataSource: IDataSource?,
    val reporter: IReporter,
    val insightIdentifier: String  = ""
) : IInsightsRepository {
    /**
     * Kept so clear can cancel the fetch; each getInsights call overwrites it with the newest job.
     */
    private var fetchJob: Job? = null
    private var onInsightsDownloadedJob: Job? = null

    override fun getInsights(
        callback: ServiceCaller<Insights>,
        dispatcher: CoroutineDispatcher,
        force: Boolean,
        useMocks: Boolean
    ) {
        fetchJob = CoroutineScope(dispatcher).launch {
            Log.d(TAG, "getInsights() from InsightsRepositoryV2")
            // Mocks are used only when requested and a mock source was supplied; otherwise the
            // local and remote path runs.
            if (useMocks && mockDataSource != null) {
                mockDataSource.getInsights(callback)
            } else {
                // Called on every non-mock fetch, before hasInsights is checked.
                localDataSource.invalidate()
                if (!force && localDataSource.hasInsights()) {
                    localDataSource.getInsights(callback)
                } else {
                    remoteDataSource.getInsights(object : ServiceCaller<Insights> {
                        override fun success(insight: Insights?) {
                            // A second coroutine on the same dispatcher, stored so clear can
                            // cancel a store that is still running.
                            onInsightsDownloadedJob = CoroutineScope(dispatcher).launch {
                                // store the downloaded insights locally, then serve them from the local source
                                localDataSource.setInsights(insight)
                                localDataSource.getInsights(callback)

                                reporter.reportEvent(
                                    Event("${insightIdentifier}_insightsDownloaded").addProp("count", insight?.insights?.size)
                                )

                                Log.d(InsightsFeature.TAG, "insightsDownloaded")
                            }
                        }

                        override fun failure(exception: Exception?) {
                            // Only this exception type is reported; every failure still reaches
                            // the callback.
                            if (exception is PlacementIdNotPassedException) {
                                reporter.reportEvent(Event("${insightIdentifier}_insightsPlacementNotFound"))
                            }
                            callback.failure(exception)
                        }
                    })
                }
            }
        }
    }

    override fun clear(dispatcher: CoroutineDispatcher) {
        // Runs asynchronously, so clearing may finish after clear returns.
        CoroutineScope(dispatcher).launch {
            onInsightsDownloadedJob?.cancel()
            onInsightsDownloadedJob = null

            fetchJob?.cancel()
            fetchJob = null

            localDataSource.clear()
            remoteDataSource.clear()
        }
    }
}
