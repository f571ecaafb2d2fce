/*
 * Loads insights for a placement and type, either from the offers database cache or from the
 * network service, and delivers them through an OnInsightsDownloaded callback together with a
 * source tag. getInsights picks the path. If the cache is fresh and no clear flag is set, it reads
 * the cache on a coroutine. Otherwise it clears that placement's cache and calls InsightsService,
 * which caches non-empty successes and reports failures as an empty Insights. Nothing runs until
 * offersDatabase is assigned. Tracking helpers send view, dismissal, failure and load-time events,
 * and view events are deduplicated through each insight's hasViewBeenTracked flag.
 */
package com.intuit.beyond.library.common.repositories

import android.content.Context
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.caching.repositories.OfferCacheManager
import com.intuit.beyond.library.caching.repositories.OffersDatabase
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.services.InsightsService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.UserContentConfigUtil
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.constants.EventConstants.EventName
import com.intuit.beyond.library.tracking.constants.EventConstants.Prop
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.service.ServiceCaller
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet

import java.sql.Timestamp
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object InsightsProvider : CoroutineScope {
    /**
     * coroutineContext reads this field on every access, so after reassignment new launches use
     * the new job, and cancelling the job cancels pending cache reads.
     */
    @VisibleForTesting
    var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Copied into each InsightsService when it is built, so a change takes effect on the next
     * service fetch.
     */
    var shouldUseMockResponses: Boolean = false

    /**
     * While this is null, getInsights returns without invoking the callback, and
     * updateDismissedInsightInDb does nothing.
     */
    var offersDatabase: OffersDatabase? = null

    private const val NUM_HOURS_TO_EXPIRE = 4

    private fun setupInsightsService(
        context: Context,
        config: InsightsConfig
    ): InsightsService {
        return InsightsService(context, config).also {
            it.shouldUseMocks = shouldUseMockResponses
        }
    }

    fun getInsights(
        context: Context,
        config: InsightsConfig,
        onInsightsDownloaded: OnInsightsDownloaded
    ) {
        offersDatabase?.let { db ->
            if (!UserContentConfigUtil.shouldClearInsightsCache() && !isCacheInvalid(config, db)) {
                getInsightsFromCache(context, config, onInsightsDownloaded, db)
            } else {
                DetailedLog.i(
                    context, InsightsProvider.getTAG(),
                    if (UserContentConfigUtil.shouldClearInsightsCache()) "Insight persistence cleared because clear cache flag set"
                    else "Insight persistence cleared because insights invalid"
                )
                // The cache is cleared before the fetch. Because cacheInsights skips empty
                // results, an empty or failed response leaves no rows for this placement and type.
                OfferCacheManager.clearInsightCacheForPlacementAndType(
                    context,
                    config.placementId, config.type, db
                )
                fetchInsightsFromService(context, config, db, onInsightsDownloaded)
            }
        }
    }

    @VisibleForTesting
    fun getInsightsFromCache(
        context: Context, config: InsightsConfig,
        onInsightsDownloaded: OnInsightsDownloaded, db: OffersDatabase
    ): Job = launch(Dispatchers.IO) {
        val mobileContent =
            OfferCacheManager.getInsights(config.placementId, config.type, db)

        // A null result and an empty list are both treated as a cache miss and fall through to the
        // network.
        if (mobileContent?.insights.isNullOrEmpty()) {
            DetailedLog.i(
                context, this.getTAG(),
                "Insight persistence returned 0 insights"
            )
            fetchInsightsFromService(context, config, db, onInsightsDownloaded)
        } else {
            DetailedLog.i(
                context, this.getTAG(),
                "Insight persistence returned " +
                        "${mobileContent?.insights?.size} insights"
            )

            // Resets view tracking so insights served from persistence count as unviewed, and
            // trackInsight records a view again for this load.
            mobileContent?.insights?.forEach { it.hasViewBeenTracked = false }

            onInsightsDownloaded.onInsightsDownloaded(
                mobileContent,
                EventConstants.Prop.SOURCE_PERSISTENCE
            )
        }
    }

    @VisibleForTesting
    fun fetchInsightsFromService(
        context: Context, config: InsightsConfig,
        database: OffersDatabase, onInsightsDownloaded: OnInsightsDownloaded
    ) {
        val start = System.currentTimeMillis()
        setupInsightsService(context, config)
            .getInsights(object : ServiceCaller<Insights> {
                override fun success(result: Insights?) {
                    val duration = System.currentTimeMillis() - start
                    Log.d(this.getTAG(), "InsightsService time taken = $duration")
                    DetailedLog.i(
                        context, this.getTAG(),
                        "Insights service returned " +
                                "${result?.insights?.size} insights for placement " +
                                config.placementId
                    )
                    // Only non-empty results are cached, but the callback still receives the
                    // result, which may be null or empty.
                    if (!result?.insights.isNullOrEmpty()) {
                        cacheInsights(context, result, config, database)
                    }

                    onInsightsDownloaded.onInsightsDownloaded(
                        result,
                        EventConstants.Prop.SOURCE_NETWORK
                    )
                }

                override fun failure(exception: Exception?) {
                    getInsightsFailure(context, exception, onInsightsDownloaded)
                }
            })
    }

    @VisibleForTesting
    fun getInsightsFailure(
        context: Context, exception: Exception?,
        onInsightsDownloaded: OnInsightsDownloaded
    ) {
        logErrorMessage(context, exception)
        // A failure still produces a callback, after the failure event is tracked, with a newly
        // constructed Insights and the network source.
        onInsightsDownloaded.onInsightsDownloaded(
            Insights(),
            EventConstants.Prop.SOURCE_NETWORK
        )
    }

    @VisibleForTesting
    fun cacheInsights(context: Context, result: Insights?, config: InsightsConfig?, db: OffersDatabase) {
        safeLet(config, result) { conf, response ->
            OfferCacheManager.addInsightToCache(
                context,
                conf.placementId,
                conf.type,
                response,
                db
            )
        }
    }

    // Cached insights are stale once they are older than NUM_HOURS_TO_EXPIRE hours
    private fun isCacheInvalid(insightsConfig: InsightsConfig, offersDatabase: OffersDatabase): Boolean {
        val now = Timestamp(System.currentTimeMillis()).time
        val cachedTime: Long? = OfferCacheManager.getCachedInsightTime(
            insightsConfig.placementId,
            insightsConfig.type, offersDatabase
        )
        // A cached time of null counts as valid, so getInsights then reads the cache, finds
        // nothing and fetches. Example: an entry written 5 hours ago gives 18,000,000 ms, which
        // exceeds 14,400,000 ms and is invalid. An entry exactly 4 hours old is still valid,
        // because the comparison is strict.
        return cachedTime != null && now - cachedTime > TimeUnit.HOURS.toMillis(NUM_HOURS_TO_EXPIRE.toLong())
    }

    /**
     * Dismissals are not deduplicated, because trackInsight only checks the viewed flag for view
     * events.
     */
    fun trackDismissedInsight(dismissedInsight: Insight, context: Context) {
        safeLet(dismissedInsight, dismissedInsight.id) { insight, _ ->
            trackInsight(insight, TrackEvent.TYPE.dismissed, context)
        }
    }

    /**
     * Removes the insight by id from the cached rows for this placement and type, so the next
     * cache read no longer returns it.
     */
    fun updateDismissedInsightInDb(
        context: Context, insight: Insight?,
        config: InsightsConfig?
    ) {
        safeLet(offersDatabase, config) { it, conf ->
            OfferCacheManager.removeDismissedInsightFromCache(
                context,
                insight?.id, conf.placementId, conf.type,
                it
            )
        }
    }

    /**
     * Records the exception message, which may be null, on an insights-service failure event.
     */
    private fun logErrorMessage(context: Context, exception: Exception?) {
        EventTracker.trackEvent(context, TrackingEvent(EventName.INSIGHTS_SVC_FAILURE).also {
            it.addProp(Prop.ERROR_MESSAGE, exception?.message)
        })
    }

    fun onClearData() {
        OfferCacheManager.clearInsightCache(offersDatabase)
    }

    fun trackInsight(insight: Insight, type: TrackEvent.TYPE, context: Context?) {
        // Only view events are deduplicated. The flag is set before the context check, so a view
        // with a null context sends nothing, yet later view calls for that insight still return
        // early.
        if (type == TrackEvent.TYPE.view) {
            if (hasInsightBeenViewed(insight)) {
                return
            } else {
                insight.hasViewBeenTracked = true
            }
        }

        context?.let {
            EventTracker.trackEvent(it, type, insight)
            ContextUtils.createOnEventTrackedListener(
                it,
                TrackingEvent(EventName.TRACK_IMPRESSION_EVENT),
                false
            )
            Log.d(
                InsightsProvider.getTAG(),
                "Impression Event of type: ${type.name} for insight ${insight.title}"
            )
        }
    }

    /**
     * The flag is held on the insight object, so it lasts only as long as that instance, and a
     * cache load resets it.
     */
    fun hasInsightBeenViewed(insight: Insight): Boolean =
        insight.hasViewBeenTracked

    /**
     * Sends one load-time event combining elapsed milliseconds, insight count and the persistence
     * or network source.
     */
    fun trackLoadTime(
        context: Context,
        timeElapsed: Long,
        numInsightsLoaded: Int,
        source: String
    ) {
        val trackingEvent = TrackingEvent(EventName.INSIGHTS_LOAD_TIME)
        trackingEvent.addProp(Prop.ELAPSED_TIME, timeElapsed)
        trackingEvent.addProp(Prop.NUM_INSIGHTS_LOADED, numInsightsLoaded)
        trackingEvent.addProp(Prop.SOURCE, source)
        EventTracker.trackEvent(context, trackingEvent)
    }

    /**
     * From this provider the source is SOURCE_PERSISTENCE or SOURCE_NETWORK, and insights may be
     * null after a service success with no body.
     */
    interface OnInsightsDownloaded {
        fun onInsightsDownloaded(insights: Insights?, source: String)
    }

    /**
     * Measures from startTime to callback arrival. For example, startTime 1000 with a callback at
     * 1350 reports 350 ms, and null insights report a count of 0. Subclasses that override the
     * callback skip this tracking unless they call super.
     */
    open class OnInsightsDownloadedAction(var context: Context, var startTime: Long) : OnInsightsDownloaded {
        override fun onInsightsDownloaded(insights: Insights?, source: String) {
            trackLoadTime(
                context,
                System.currentTimeMillis() - startTime,
                insights?.insights?.size ?: 0,
                source
            )
        }
    }
}
