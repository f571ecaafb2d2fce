/*
 * Provides one shared entry point for the insights feature. Each public action first checks a
 * capability flag on the application object, and only when that check passes does it reach the
 * repository or the fragment factory. The repository is built once per instance, using the
 * database cache kind, a fixed cache identifier and the IO dispatcher. The companion object holds
 * the singleton plus the shared event names, bundle keys and UI strings.
 */
package com.lorlemex.insights

import android.content.Context

import androidx.fragment.app.Fragment

import com.lorlemex.insights.data.cache.CACHE_DB
import com.lorlemex.insights.data.repository.InsightsRepository
import com.lorlemex.insights.ui.fragment.InsightsFragmentFactory
import com.nordeLio.ApplicationContext

import kotlinx.coroutines.Dispatchers

/**
 * The constructor is private, so getInstance is the only way to create an instance, and the
 * context it stores is always the application context.
 */
class InsightsFeature private constructor(val context: Context) {

    /**
     * The repository receives this identifier together with CACHE_DB (value 2) as the cache kind.
     */
    private val CACHE_IDENTIFIER = "inAppInsights"

    val inAppInsightsRepository: InsightsRepository =
        InsightsRepository(
            context,
            CACHE_DB,
            CACHE_IDENTIFIER,
            Dispatchers.IO
        )

    /**
     * Nothing here caches the flag, so every call checks the capability again.
     */
    fun isEnabled() = isLDEnabled()

    private fun isLDEnabled(): Boolean {
        // The cast throws ClassCastException if the application context is not this
        // ApplicationContext type.
        return (context.applicationContext as ApplicationContext).supports(
            100012
        )
    }

    fun refreshInsights() {
        if (isEnabled()) {
            // The placement id comes from a string resource, and the result of getInsights is not
            // used here.
            inAppInsightsRepository.getInsights(placementId = getAlertsPlacementId())
        }
    }

    fun clear() {
        if (isEnabled()) {
            // When the feature is disabled this does nothing, so any cached insights stay in
            // place.
            inAppInsightsRepository.clear(Dispatchers.IO)
        }
    }

    fun getFragment(type: Int): Fragment? {
        if (isEnabled()) {
            // The return type allows null, and this method returns null whenever the feature is
            // disabled.
            return InsightsFragmentFactory.getFragment(type)
        }
        return null
    }

    fun getAlertsPlacementId(): String {
        return context.getString(R.string.placement_id_alerts)
    }

    companion object {

        // Note: volatile is used to ensure changes made by one thread to shared data are visible to other
        @Volatile
        private var instance: InsightsFeature? = null

        /**
         * This uses double-checked locking. The fast path reads the volatile field without taking
         * the lock, and the second check inside the lock stops two threads from both creating an
         * instance. Once an instance exists, the context passed to later calls is ignored.
         */
        fun getInstance(context: Context): InsightsFeature =
            instance
                ?: synchronized(this) {
                instance
                        ?: InsightsFeature(context.applicationContext)
                            .also { instance = it }
            }

        /**
         * Insights event names & io_black_box descriptions
         */
        const val INSIGHTS_NOT_AVAILABLE = "insightsNotAvailable"
        const val INSIGHTS_PLACEMENT_NOT_FOUND = "insightsPlacementNotFound"
        const val INSIGHTS_CTA_NOT_FOUND = "insightsCtaNotFound"
        const val INSIGHTS_DOWNLOAD_FAILED = "insightsDownloadFailed"
        const val INSIGHTS_DEEPLINK_PARSING_FAILED = "insightsDeeplinkParsingFailed"
        const val INSIGHTS_PARSING_FAILED = "insightsParsingFailed"
        const val INSIGHTS_CACHE_INVALIDATED = "insightsCacheInvalidated"
        const val INSIGHTS_DOWNLOADED = "insightsDownloaded"
        const val INSIGHTS_HERO_SHOWN = "insightsHeroShown"
        const val INSIGHTS_LIST_SHOWN = "insightsListShown"
        const val MINTSIGHTS_EXPANDED = "mintsights_expanded"
        const val KEY_COUNT = "count"
        const val ORIGIN = "origin"
        const val NOTIFICATIONS = "notifications"

        // unique UI Object Detail
        const val UI_OBJECT_DETAIL_GOTO = "goto|%s"

        val TAG: String = InsightsFeature::class.java.simpleName

        const val BUNDLE_PREVIOUS_SCREEN = "previousScreen"
        const val BUNDLE_CURRENT_INSIGHTS_DATA = "currentInsightsData"

        const val INSIGHT_HOOK = "insight_hook"
        const val ICON = "icon"
        const val INSIGHT = "insight"

        const val MINTSIGHTS = "Mintsights"
    }
}
