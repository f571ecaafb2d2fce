/*
 * Loads marketplace insights and sorts them out by vertical. The public getInsights reads the
 * config that the companion takes from DesignState, then either downloads through InsightsProvider
 * and posts the result to the caller's LiveData, or posts an empty Insights at once.
 * getInsightVerticalMap and getTitleInsight then pick entries out of a loaded Insights by their
 * filter lists. Callers share one instance through getInstance.
 */
package com.intuit.beyond.library.marketplace.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.repositories.InsightsProvider
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical

class VerticalsViewModel {

    private fun getInsights(
        context: Context,
        insightsConfig: InsightsConfig,
        insightsLiveData: MutableLiveData<Insights>
    ) {
        // The start time and context go to the download action's constructor together.
        val start = System.currentTimeMillis()
        InsightsProvider
            .getInsights(context, insightsConfig, object :
                InsightsProvider.OnInsightsDownloadedAction(context, start) {
                override fun onInsightsDownloaded(insights: Insights?, source: String) {
                    super.onInsightsDownloaded(insights, source)
                    // postValue lets the callback deliver the result from whatever thread it runs
                    // on.
                    insightsLiveData.postValue(insights)
                }
            })
    }

    fun getInsights(
        context: Context,
        insightsLiveData: MutableLiveData<Insights>? = null,
        loadNoInsightsForTesting: Boolean? = false
    ) {
        // A null config or a testing flag of true ends the chain in null, so run posts an empty
        // Insights. With a config but no LiveData, the let also yields null and run's null-safe
        // post does nothing.
        getInsightsConfig()
            ?.takeIf { loadNoInsightsForTesting != true }
            ?.let { config ->
                insightsLiveData?.let { getInsights(context, config, it) }
            } ?: run {
            insightsLiveData?.postValue(Insights())
        }
    }

    private fun getInsightByVertical(insights: Insights?, vertical: MarketplaceVertical): Insight? =
        insights?.insights?.firstOrNull {
            // The first insight whose filter list contains the vertical's filter name wins. A null
            // context, additionalInfo or filter list never matches.
            it.context?.additionalInfo?.filters?.contains(vertical.insightFilterName) == true
        }

    /**
     * Every vertical gets a key, with a null value when no insight matches; mapNotNull drops
     * nothing because each pair is non-null.
     */
    fun getInsightVerticalMap(insights: Insights?): Map<MarketplaceVertical, Insight?> =
        MarketplaceVertical.values()
            .toList()
            .mapNotNull {
                it to getInsightByVertical(
                    insights,
                    it
                )
            }
            .toMap()

    fun getTitleInsight(insights: Insights?): Insight? =
        insights?.insights?.firstOrNull {
            // A title insight has no filter list at all and a non-blank title, which keeps it
            // apart from the per-vertical matches above.
            it.context?.additionalInfo?.filters == null && !it.title.isNullOrBlank()
        }

    companion object {

        @Volatile
        private var instance: VerticalsViewModel? = null

        fun getInstance(): VerticalsViewModel =
            instance ?: synchronized(this) {
                instance ?: VerticalsViewModel().also { instance = it }
            }

        fun getInsightsConfig(): InsightsConfig? =
            DesignState.instance.verticalsInsightConfig
    }
}
