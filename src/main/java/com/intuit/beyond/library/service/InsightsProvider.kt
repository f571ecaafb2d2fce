/*
 * Fetches insights for a placement from a local database or from InsightsService, and tracks view
 * and dismiss events. getInsights first decides whether cached rows may be used: the app flag and
 * an age check against InsightsConfig.cacheHours can force a clear and a network fetch. Otherwise
 * it reads the cache on an IO coroutine and falls back to the network when the cache is empty.
 * Network results are cached only when non-empty. Every path ends in one OnInsightsDownloaded call
 * that carries a source label. offersDatabase must be set before getInsights or
 * trackDismissedInsight can use the database.
 */
package com.intuit.beyond.library.service

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.caching.OffersDatabase
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.objects.TrackEvent.TYPE
import com.intuit.beyond.library.tracking.EventConstants.EventName
import com.intuit.beyond.library.tracking.EventConstants.Prop.ERROR_MESSAGE
import com.intuit.beyond.library.tracking.EventConstants.Prop.SOURCE_NETWORK
import com.intuit.beyond.library.tracking.EventConstants.Prop.SOURCE_PERSISTENCE
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.visibility.DetailedLog
import com.intuit.beyond.library.util.OfferCacheManager
import com.intuit.beyond.library.util.TAG
import com.intuit.beyond.library.util.safeLet
import com.intuit.service.ServiceCaller
import java.sql.Timestamp
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as its own coroutine scope, so launched cache reads run on Dispatchers.IO under a single
 * shared job.
 */
object InsightsProvider : CoroutineScope {

    @VisibleForTesting
    var offersDatabase: OffersDatabase? = null

    @VisibleForTesting
    var shouldUseMockResponses = false

    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Each fetch builds a new InsightsService and copies the current mock setting into it.
     */
    private fun setupInsightsService(context: Context, config: InsightsConfig): InsightsService {
        return InsightsService(context, config).also {
            it.shouldUseMocks = shouldUseMockResponses
        }
    }

    /**
     * The callback may run on an IO thread when the cache path is taken.
     */
    fun getInsights(context: Context, insightConfig: InsightsConfig, onInsightsDownloaded: OnInsightsDownloaded) {
        safeLet(insightConfig, offersDatabase) { config, db ->
            if (config.shouldClearCache() || isCacheInvalid(config, db)) {
                DetailedLog.i(context, TAG, if (config.shouldClearCache()) "Insight persistence cleared because clear cache flag set"
                else "Insight persistence cleared because insights invalid")
                // The clear happens before the fetch, so a failed fetch leaves no old rows for
                // this placement and type.
                OfferCacheManager.clearInsightCacheForPlacementAndType(context, config.placementId, config.type, db)
                fetchInsightsFromService(context, config, db, onInsightsDownloaded)
            } else {
                launch(Dispatchers.IO) {
                    val dbResponse = OfferCacheManager.getInsights(config.placementId, config.type, db)
                    // A null response and an empty list are both treated as a cache miss.
                    if (dbResponse?.insights.isNullOrEmpty()) {
                        DetailedLog.i(context, TAG, "Insight persistence returned 0 insights")
                        fetchInsightsFromService(context, config, db, onInsightsDownloaded)
                    } else {
                        DetailedLog.i(context, TAG, "Insight persistence returned ${dbResponse?.insights?.size} insights")
                        // The view flag is reset so that cached insights are tracked as viewed
                        // again on each load.
                        dbResponse?.insights?.forEach { it.hasViewBeenTracked = false }
                        onInsightsDownloaded.onInsightsDownloaded(dbResponse, SOURCE_PERSISTENCE)
                    }
                }
            }
        }
    }

    /**
     * The start time is captured here and compared in success to log how long the service call
     * took.
     */
    @VisibleForTesting
    internal fun fetchInsightsFromService(context: Context, config: InsightsConfig, database: OffersDatabase, onInsightsDownloaded: OnInsightsDownloaded) {
        val insightStartTime = System.currentTimeMillis()
        setupInsightsService(context, config).getInsights(object : ServiceCaller<Insights> {
            override fun success(response: Insights?) {
                val insightEndTime = System.currentTimeMillis()
                Log.d(TAG, "InsightsService time taken = ${insightEndTime - insightStartTime}")
                DetailedLog.i(context, TAG, "Insights service returned ${response?.insights?.size} insights for placement ${config.placementId}")
                // An empty network result is not written to the cache, but it is still passed to
                // the callback.
                if (!response?.insights.isNullOrEmpty()) {
                    cacheInsights(context, response, config, database)
                }
                onInsightsDownloaded.onInsightsDownloaded(response, SOURCE_NETWORK)
            }

            override fun failure(ex: Exception?) {
                logErrorMessage(context, ex)
                // On failure, an empty Insights is delivered instead of null, so the caller still
                // gets its callback.
                onInsightsDownloaded.onInsightsDownloaded(Insights(), SOURCE_NETWORK)
            }
        })
    }

    @VisibleForTesting
    internal fun cacheInsights(context: Context, insights: Insights?, config: InsightsConfig, db: OffersDatabase) {
        safeLet(config, insights) { conf, response ->
            OfferCacheManager.addInsightToCache(context, conf.placementId, conf.type, response, db)
        }
    }

    /**
     * Only an existing timestamp can make the cache invalid; when no cached time exists, false is
     * returned and getInsights reads the cache instead.
     */
    @VisibleForTesting
    internal fun isCacheInvalid(insightsConfig: InsightsConfig, offersDatabase: OffersDatabase): Boolean {
        // This holds the current time in milliseconds.
        val twentyFourHoursAgo = Timestamp(System.currentTimeMillis()).time
        val cachedTime = OfferCacheManager.getCachedInsightTime(insightsConfig.placementId, insightsConfig.type, offersDatabase)
        // With cacheHours 4 and a row cached 5 hours ago, 5h exceeds 4h and the result is true. A
        // cacheHours of zero or less disables the age check.
        return cachedTime != null && insightsConfig.cacheHours > 0 && (twentyFourHoursAgo - cachedTime) > TimeUnit.HOURS.toMillis(insightsConfig.cacheHours.toLong())
    }

    /**
     * Tracks the dismiss event first, then removes that insight id from the cache for the config's
     * placement and type.
     */
    fun trackDismissedInsight(dismissedInsight: Insight, config: InsightsConfig?, context: Context) {
        safeLet(dismissedInsight, config, offersDatabase) { insight, conf, db ->
            trackDismissedInsight(insight, context)
            OfferCacheManager.removeDismissedInsightFromCache(context, insight.id, conf.placementId, conf.type, db)
        }
    }

    @VisibleForTesting
    internal fun logErrorMessage(context: Context, ex: Exception?) {
        val event = TrackingEvent(EventName.INSIGHTS_SVC_FAILURE)
        event.addProp(ERROR_MESSAGE, ex?.message)
        EventTracker.trackEvent(context, event)
    }

    /**
     * Clears all cached insights and sends any pending tracked events.
     */
    fun onClearData(context: Context) {
        OfferCacheManager.clearInsightCache(context, offersDatabase)
        EventTracker.flushAllEvents(context)
    }

    /**
     * A view is tracked at most once per Insight object, using its hasViewBeenTracked flag; other
     * event types are tracked every time.
     */
    fun trackInsight(insight: Insight, type: TYPE, context: Context?) {
        if (TYPE.view == type){
            if (hasInsightBeenViewed(insight))
                return
            else
                insight.hasViewBeenTracked = true
        }

        // The view flag is already set here, even when context is null and nothing is sent.
        context?.let {
            EventTracker.trackEvent(it, type, insight)

            // The listener is notified only when the application context is an ApplicationContext.
            val event = TrackingEvent(EventName.TRACK_IMPRESSION_EVENT)
            (context.applicationContext as? ApplicationContext)?.createOnEventTrackedListener()?.onEventTracked(event, false)

            Log.d(OffersProvider.TAG, "Impression Event of type: ${type.name} for insight ${insight.title}")
        }
    }

    fun hasInsightBeenViewed(insight: Insight): Boolean {
        return insight.hasViewBeenTracked
    }

    /**
     * Tracks the dismiss only when the insight has a non-null id.
     */
    @VisibleForTesting
    internal fun trackDismissedInsight(dismissedInsight: Insight, context: Context) {
        safeLet(dismissedInsight, dismissedInsight.id) { insight, _ ->
            trackInsight(insight, TYPE.dismissed, context)
        }
    }

    /**
     * The source argument is SOURCE_PERSISTENCE for cache hits and SOURCE_NETWORK for service
     * results, including failures.
     */
    interface OnInsightsDownloaded {
        fun onInsightsDownloaded(insights: Insights?, source: String)
    }

}
