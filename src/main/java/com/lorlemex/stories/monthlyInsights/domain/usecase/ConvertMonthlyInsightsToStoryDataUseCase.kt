/*
 * Fetches the monthly insights through the repository's callback API, suspends until it answers,
 * and turns the result into one Story. getStoriesData bridges the callback to a coroutine and
 * hands a successful result to getStories. getStories names the story after the first insight's
 * metadata type and round-trips each insight's dataSet through Gson into a StoryCard. Each card's
 * type then picks the model class that ViewDataMapper parses its data into. Parse errors and
 * unknown types go to the reporter rather than failing the story, and the cards are finally sorted
 * by their order.
 */
package com.lorlemex.stories.monthlyInsights.domain.usecase

import com.google.gson.Gson
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.StoryCard
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.repository.IInsightsRepository
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.domain.usecase.base.BaseStoryDataUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.monthlyInsights.model.ColumnGraphData
import com.lorlemex.stories.monthlyInsights.model.CreditScoreData
import com.lorlemex.stories.monthlyInsights.model.MonthInfo
import com.lorlemex.stories.monthlyInsights.model.SummaryData
import com.lorlemex.stories.monthlyInsights.model.TopAccountInfo
import com.lorlemex.stories.monthlyInsights.model.TopBudgetData
import com.lorlemex.stories.monthlyInsights.model.TopCategoriesData
import com.lorlemex.stories.monthlyInsights.model.TopMerchantsInCategoryData
import com.lorlemex.stories.monthlyInsights.model.WeeklySpendingData
import com.lorlemex.stories.yir.model.SpendFreeStreakData
import com.lorlemex.stories.yir.model.TopCardsWithTransactionCountData
import com.lorlemex.util.getTAG

import java.lang.reflect.Type

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * insightsRepository and reporter are used directly here; storiesManager is only passed on to
 * BaseStoryDataUseCase.
 */
class ConvertMonthlyInsightsToStoryDataUseCase(
    val insightsRepository: IInsightsRepository,
    val reporter: IReporter,
    storiesManager: StoriesManager
): BaseStoryDataUseCase(storiesManager) {

    /**
     * Fetches the monthly insights and converts them to a story
     */
    override suspend fun getStoriesData(
        dispatcher: CoroutineDispatcher,
        force: Boolean,
        useMocks: Boolean
    ): Story? =
        suspendCancellableCoroutine {
            // Each callback branch resumes the continuation exactly once, so the suspended caller
            // gets either the converted Story or null.
            insightsRepository.getInsights(object : ServiceCaller<Insights> {
                override fun success(res: Insights?) {
                    // A null response still reaches getStories, which returns null because no
                    // story name can be found.
                    it.resume(getStories(res))
                }

                // The exception is dropped, so callers see a repository failure only as a null
                // story.
                override fun failure(ex: Exception?) {
                    it.resume(null)
                }

            }, dispatcher, force, useMocks)
        }

    /**
     * Returns null only when no story name is found; otherwise it returns a Story, which may hold
     * no cards.
     */
    internal fun getStories(res: Insights?): Story? {
        val story = Story()
        story.cards = ArrayList()
        // Only the first insight names the story; an empty or null insights list leaves the name
        // null.
        res?.insights?.firstOrNull()?.let {
            story.name = it.metaData?.type
        }
        // The early return happens before any card is built, so a nameless story never reaches the
        // caller.
        story.name ?: run {
            Log.e(getTAG(this), "Story name not found")
            reporter.reportEvent(Event("moveMintInsightStoryNameNull"))
            return null
        }
        res?.insights?.forEach {
            if (
                it.contextObj != null
                && it.contextObj?.dataSet != null
            ) {
                // Serializing dataSet and parsing it back as StoryCard turns its untyped structure
                // into a typed card; a null card skips this insight.
                val jsonContent =
                    Gson().toJson(it.contextObj?.dataSet)
                val storyCard =
                    Gson().fromJson(jsonContent, StoryCard::class.java)
                // Several types share one model, for example "MONTHLY_SPENT" and "CASHFLOW_CHANGE"
                // both parse as ColumnGraphData.
                storyCard?.let { card ->
                    val dataType: Type? = when (card.type) {
                        "WELCOME" -> MonthInfo::class.java
                        "SPEND_FREE_STREAK" -> SpendFreeStreakData::class.java
                        "MONTHLY_SPENT" -> ColumnGraphData::class.java
                        "TOP_SPENDING_CARDS" -> TopCardsWithTransactionCountData::class.java
                        "NETWORTH_TOTAL_CHANGE" -> ColumnGraphData::class.java
                        "NETWORTH_PER_ACCOUNT_CHANGE" -> TopAccountInfo::class.java
                        "CREDIT_SCORE" -> CreditScoreData::class.java
                        "SUMMARY" -> SummaryData::class.java
                        "WEEKLY_SPENDING_STATS" -> WeeklySpendingData::class.java
                        "SPENDING_TOP_CATEGORIES" -> TopCategoriesData::class.java
                        "SPENDING_TOP_MERCHANTS" -> TopMerchantsInCategoryData::class.java
                        "SPENDING_TOP_BUDGETS" -> TopBudgetData::class.java
                        "CASHFLOW_CHANGE" -> ColumnGraphData::class.java
                        else -> null
                    }

                    if (dataType != null) {
                        try {
                            // If this throws, card.data keeps its unparsed value and the card is
                            // still added below.
                            card.data = ViewDataMapper.parseToStoryModel(card.data, dataType)

                            // The welcome card's insight carries the story's creation date
                            if (card.data is MonthInfo) {
                                // The date comes from the same insight as the welcome card; if
                                // more than one MonthInfo card appears, the last one processed
                                // sets the date.
                                it.metaData?.createdTime?.let { createdTime ->
                                    story.creationDate =
                                        MintFormatUtils.parseDateFromString(createdTime, "yyyy-MM-dd HH:mm:ss")
                                }
                            }
                        } catch (e: Exception) {
                            // Only the exception's message is reported; processing continues with
                            // the next insight.
                            reporter.reportEvent(
                                Event("moveMintInsightParseExp")
                                    .addProp("error_description", "Exception")
                                    .addProp("errorMessage", e.localizedMessage)
                            )
                        }
                    } else {
                        // "MINTSIGHTS_END" has no model class but is expected, so it is added
                        // without raising a missing-type event.
                        if (card.type != "MINTSIGHTS_END") {
                            reporter.reportEvent(
                                Event("moveMintNoCardTypeFound")
                                    .addProp("type", card.type)
                                    .addProp("contentType", card.contentType)
                            )
                        }

                        // Clearing data makes unknown types reach the story with no payload
                        // instead of raw JSON values.
                        card.data = null
                    }

                    addStoryToList(story, card)
                }
            }
        }

        // Order cards by their "order" property
        story.cards?.takeIf { it.size > 1 }?.sortBy { it.order }

        // Cards are sorted before this point only when there are at least two; an empty card list
        // is still returned as a story.
        return story
    }
}
