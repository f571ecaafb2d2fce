/*
 * Turns the yearly insights from the repository into one Story for the stories viewer.
 * getStoriesData bridges the repository's callback into a suspend call and hands successful
 * results to getStories. getStories names the story after the first insight's type, converts each
 * insight's data set into a StoryCard and parses the card's data into a model picked by card type.
 * It then orders the cards. A missing name and parse problems are reported as events rather than
 * thrown.
 */
package com.lorlemex.stories.yir.domain.usecase

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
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
import com.lorlemex.stories.monthlyInsights.model.TopBudgetData
import com.lorlemex.stories.monthlyInsights.model.TopCategoriesData
import com.lorlemex.stories.monthlyInsights.model.TopMerchantsInCategoryData
import com.lorlemex.stories.yir.model.CreditScoreChangeData
import com.lorlemex.stories.yir.model.SpendFreeStreakData
import com.lorlemex.stories.yir.model.SpendingDataForYear
import com.lorlemex.stories.yir.model.SummaryData

import java.lang.reflect.Type

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException

class ConvertYearlyInsightsToStoryDataUseCase(
    val insightsRepository: IInsightsRepository,
    val reporter: IReporter,
    storiesManager: StoriesManager
) : BaseStoryDataUseCase(storiesManager) {

    override suspend fun getStoriesData(
        dispatcher: CoroutineDispatcher,
        force: Boolean,
        useMocks: Boolean
    ): Story? {
        // Suspends until the repository calls back. A failure resumes with null instead of
        // throwing, so callers get the same result as for a story with no name.
        return suspendCancellableCoroutine { cancellableContinuation ->

            insightsRepository.getInsights(
                object : ServiceCaller<Insights> {

                    override fun success(insights: Insights?) {
                        val story = getStories(insights)
                        cancellableContinuation.resume(story)
                    }

                    override fun failure(ex: java.lang.Exception?) {
                        cancellableContinuation.resume(null)
                    }
                },
                dispatcher,
                force = force,
                useMocks
            )
        }
    }

    /**
     * Returns null only when no story name can be found; otherwise it returns a story, possibly
     * with no cards.
     */
    internal fun getStories(insights: Insights?): Story? {
        val story = Story()
        story.cards = ArrayList()

        insights?.insights?.let {
            it.firstOrNull()?.let { first ->
                story.name = first.metaData?.type
            }
        }

        // Covers null insights, an empty list and a first item with no metadata type alike; for
        // example, an empty insights list leaves the name null and yields null.
        if (story.name == null) {
            reporter.reportEvent(Event("yearEndReviewInsightStoryNameNull"))
            return null
        }

        insights?.insights?.forEach { item ->

            if (item.contextObj?.dataSet != null) {
                // Round-trips the data set through JSON so Gson can map its generic structure onto
                // StoryCard fields.
                val dataSetJsonString = Gson().toJson(item.contextObj?.dataSet)
                val card = Gson().fromJson(dataSetJsonString, StoryCard::class.java)
                card?.let {

                    // Model class the card data is parsed into, by card type
                    val clazz: Type? =
                        when (it.type) {
                            "SPEND_FREE_DAYS" -> SpendFreeStreakData::class.java
                            "SPENDING_TOP_CATEGORIES" -> TopCategoriesData::class.java
                            "SPENDING_TOP_BUDGETS" -> TopBudgetData::class.java
                            "SPENDING_TOP_CATEGORY_MERCHANTS" -> TopMerchantsInCategoryData::class.java
                            "CREDIT_SCORE_TOTAL_CHANGE" -> CreditScoreChangeData::class.java
                            "NETWORTH_TOTAL_CHANGE" -> ColumnGraphData::class.java
                            "INCOME_TOTAL_CHANGE" -> ColumnGraphData::class.java
                            "SAVINGS_TOTAL_CHANGE" -> ColumnGraphData::class.java
                            "YIR_WELCOME_AND_MONTHLY_SPENDS" -> SpendingDataForYear::class.java
                            "SUMMARY" -> SummaryData::class.java
                            else -> null
                        }

                    try {
                        // Only the welcome card sets the story's creation date, taken from the
                        // item's createdTime in the pattern below; an item without a created time
                        // leaves it unset.
                        if (clazz == SpendingDataForYear::class.java) {
                            val time = item.metaData?.createdTime
                            time?.let {
                                val date =
                                    MintFormatUtils.parseDateFromString(it, "yyyy-MM-dd HH:mm:ss")
                                story.creationDate = date
                            }
                        }
                        // Known types get their data replaced by the parsed model. Unknown types
                        // have their data cleared, and all of them except MINTSIGHTS_END are
                        // reported with their type and content type.
                        if (clazz != null) {
                            it.data = ViewDataMapper.parseToStoryModel(it.data, clazz)
                        } else {
                            if (it.type != "MINTSIGHTS_END") {
                                reporter.reportEvent(
                                    Event("yearEndReviewCardDataParseException")
                                        .addProp("type", it.type)
                                        .addProp("contentType", it.contentType)
                                )
                            }
                            it.data = null
                        }
                    } catch (e: JSONException) {
                        // On a parse exception the card keeps its unparsed data and still reaches
                        // addStoryToList below.
                        reporter.reportEvent(
                            Event("yearInReviewCardDataParseException")
                                .addProp("error_description", "JSONException")
                                .addProp("errorMessage", e.localizedMessage)
                        )
                    } catch (e: JsonSyntaxException) {
                        reporter.reportEvent(
                            Event("yearInReviewCardDataParseException")
                                .addProp("error_description", "JsonSyntaxException")
                                .addProp("errorMessage", e.localizedMessage)

                        )
                    }
                    // Runs for every non-null card, whether parsing succeeded, failed or the type
                    // was unknown.
                    addStoryToList(story, it)
                }
            }
        }

        // Sorts by each card's order, so orders 3, 1, 2 become 1, 2, 3; with zero or one card
        // there is nothing to sort.
        if ((story.cards?.size ?: 0) > 1) {
            story.cards?.sortBy { it.order }
        }

        return story
    }

}
