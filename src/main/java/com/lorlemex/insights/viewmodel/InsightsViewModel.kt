/*
 * Exposes the insights for the alerts placement as LiveData and derives the hero card's display
 * state from them, using PreferenceUtils read flags keyed by insight id. Callers pass the current
 * insights to setupHeroData to fill the shared heroData. Later read-marking updates only the
 * unread fields of heroData and posts isDirty so observers can refresh. Unread counts come from
 * insights.value, so they are 0 until the LiveData holds a value.
 */
package com.lorlemex.insights.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.common.PreferenceUtils
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.ui.binding.HeroData

class InsightsViewModel(val context: Context): ViewModel() {

    var insights: LiveData<Insights?> = InsightsFeature.getInstance(context).inAppInsightsRepository
        .getInsights(InsightsFeature.getInstance(context).getAlertsPlacementId())

    var isDirty = MutableLiveData(false)

    val heroData = HeroData()

    /**
     * insightsCount is the list size, so a null Insights or null list hides the hero card; the
     * unread badge also needs at least two insights.
     */
    fun setupHeroData(insights: Insights?): HeroData? {
        val hasMultipleInsights = hasMultipleInsights(insights)
        var insightsCount = getInsightsCount(insights)
        val heroInsight = getHeroInsight(insights)
        val unReadInsightCount = getUnReadInsightCount()
        heroData.shouldShow.set(insightsCount > 0)
        heroData.shouldShowUnReadCount.set(getUnReadInsightCount() > 0 && insightsCount > 1)
        heroData.shouldShowSeeAllButton.set(hasMultipleInsights)
        heroData.heroInsight = heroInsight
        heroData.cardData.title.set(heroInsight?.cardTitle)
        heroData.cardData.cta.set(heroInsight?.cardCta)
        heroData.cardData.numberOfInsights.set(insightsCount)
        heroData.cardData.numberOfUnReadInsights.set(unReadInsightCount)
        heroData.cardData.shouldShowNumberOfInsights.set(hasMultipleInsights)
        heroData.cardData.shouldShowDummyCard.set(hasMultipleInsights)
        return heroData
    }

     /**
      * Picks the first unread insight, else the first insight, else null; for a (read), b
      * (unread), c (unread), b is chosen.
      */
     fun getHeroInsight(insights: Insights?): Insight? {
        return if (insights?.insights?.any { isUnread(it) } == true) {
            insights.insights?.find { isUnread(it) }
        } else {
            insights?.insights?.firstOrNull()
        }
    }

    /**
     * An insight with a null id is never counted as unread.
     */
    private fun isUnread(insight: Insight) = insight.id?.let { id ->
        PreferenceUtils.isRead(context, id).not()
    } ?: false

    private fun hasMultipleInsights(insights: Insights?) = getInsightsCount(insights) > 1

    private fun getInsightsCount(insights: Insights?) = insights?.insights?.size ?: 0

    fun markAllInsightsAsRead() {
        // Skips the write and the notification when nothing is unread.
        if (getUnReadInsightCount() > 0) {
            this.insights.value?.insights?.forEach {
                markInsightRead(it.id)
            }
            notifyChanges()
        }
    }

    fun getUnReadInsightCount() = this.insights.value?.insights?.count {
        isUnread(it)
    } ?: 0

    fun markInsightRead(id: String?) {
        // Writes and notifies only for a non-null id not yet read, so repeated calls for the same
        // id have no effect.
        if (id != null && PreferenceUtils.isRead(context, id).not()) {
            PreferenceUtils.markAsRead(context, id)
            notifyChanges()
        }
    }

    private fun notifyChanges() {
        heroData.shouldShowUnReadCount.set(getUnReadInsightCount() > 0)
        heroData.cardData.numberOfUnReadInsights.set(getUnReadInsightCount())
        // postValue lets this run off the main thread.
        isDirty.postValue(true)
    }

}
