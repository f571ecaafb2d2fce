/*
 * Builds one weekly Story from a single repository response by turning each section that is
 * present (welcome, bills, net worth, total spend, category spends and budget) into a StoryCard.
 * For each section a card is created and passed to the base class's addStoryToList. The card's
 * snap config is then looked up by a snap key, and the convertor chosen by the same key turns the
 * section data into a model. That model is stored on the card's data or panelData and registered
 * through checkAndAddStoryCardToSnapList. Finally a share card is added when any section card
 * exists, and all cards are sorted by order.
 */
package com.lorlemex.stories.weekly.domain.usecase

import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.StoryCard
import com.lorlemex.data.DataResource
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.domain.usecase.base.BaseStoryDataUseCase
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import com.lorlemex.stories.data.v4os.repository.StoriesRepository
import com.lorlemex.util.safeLet
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

// Weekly stories: v4os data conversion
class ConvertWeeklyInsightsToStoryDataUseCase @Inject constructor(
    val storiesRepository: StoriesRepository,
    val reporter: IReporter,
    storiesManager: StoriesManager,
    val convertorSelector: ConvertorSelector,
    shareSnapDelegate: IShareSnapDelegate?
): BaseStoryDataUseCase(storiesManager, shareSnapDelegate) {

    /**
     * Parses the welcome section's toDate into the story's creationDate; being a field, one
     * instance is reused across every call of getStoriesData.
     */
    private val weeklyDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Every card comes from the one repository call below, and the order of sections here is only
     * insertion order, since the cards are re-sorted by order before returning.
     */
    override suspend fun getStoriesData(
        dispatcher: CoroutineDispatcher,
        force: Boolean,
        useMocks: Boolean
    ): Story {

        // If data is null, every section below is skipped, no share card is added and no sort
        // runs, so an empty story named WEEKLY_MOVEMINTS is returned.
        val networkResponse = storiesRepository.getStoriesData() as DataResource<V4osNetworkResponse>

        val storyResponse = Story().apply {
            cards = arrayListOf()
            // The same name is passed as the story argument of every
            // checkAndAddStoryCardToSnapList call below.
            name = "WEEKLY_MOVEMINTS"
            segmentMap = mutableMapOf()
        }

        // welcome
        networkResponse.data?.welcome?.let { weeklyWelcome ->
            val card = StoryCard().apply {
                // storyCardConfig starts null, so the snap steps after addStoryToList run only if
                // that call fills it in; otherwise the card stays in the story with no data.
                storyCardConfig = null
                contentType = "USER"
                type = "WELCOME"
            }
            // The card is added before conversion, so it remains in the story even when no config,
            // convertor or model is found.
            addStoryToList(storyResponse, card)
            // The key landing_v2 selects the snap config, picks the convertor and names the snap
            // when it is registered, so all three must stay in step.
            card.storyCardConfig?.getSnapConfig("landing_v2")?.let { welcomeSnapConfig ->
                val model = convertorSelector.getRequiredConvertorFromModel(
                    "landing_v2"
                )?.convertData(weeklyWelcome, welcomeSnapConfig)

                model?.let {
                    card.data = it

                    checkAndAddStoryCardToSnapList(
                        "landing_v2",
                        welcomeSnapConfig,
                        card,
                        "WEEKLY_MOVEMINTS"
                    )
                    try {
                        // A null toDate is parsed as an empty string, which throws and leaves
                        // creationDate null; the date is set only when the welcome model was
                        // produced.
                        storyResponse.creationDate = weeklyDateFormat.parse(weeklyWelcome.toDate ?: "")
                    } catch (e: Exception) {
                        storyResponse.creationDate = null
                    }
                }
            }
        }

        // ticket podium
        networkResponse.data?.BILLS?.let { weeklyTicketPodium ->
            val card = StoryCard().apply {
                storyCardConfig = null
                type = "BILLS_LIST"
                contentType = "USER"
            }
            addStoryToList(storyResponse, card)
            // The bills card follows the welcome pattern, with ticket_podium as both the config
            // key and the convertor key.
            card.storyCardConfig?.getSnapConfig("ticket_podium")?.let { ticketPodiumConfig ->
                val model = convertorSelector.getRequiredConvertorFromModel(
                    "ticket_podium"
                )?.convertData(weeklyTicketPodium, ticketPodiumConfig)

                model?.let {
                    card.data = it

                    checkAndAddStoryCardToSnapList(
                        "ticket_podium",
                        ticketPodiumConfig,
                        card,
                        "WEEKLY_MOVEMINTS"
                    )
                }
            }
        }

        // total networth
        safeLet(
            networkResponse.data?.networthChange,
            networkResponse.data?.networthContributors
        ) { networthChangeData, networthContributors ->
            val card = StoryCard().apply {
                // This card is built only inside the safeLet block, which receives both
                // networthChange and networthContributors; it carries two snaps stored in
                // panelData rather than in data.
                storyCardConfig = null
                contentType = "USER"
                type = "NETWORTH_TOTAL_CHANGE"
            }
            addStoryToList(storyResponse, card)

            card.storyCardConfig?.getSnapConfig("snap_3d_graph_snap")?.let { snap3DGraphSnapConfig ->
                val panelData = convertorSelector.getRequiredConvertorFromModel(
                    "snap_3d_graph_snap"
                )?.convertData(networthChangeData, snap3DGraphSnapConfig)

                panelData?.let {
                    // If panelData is null the put is skipped, yet the snap is still registered on
                    // the next call.
                    card.panelData?.put("snap_3d_graph_snap", it)

                    checkAndAddStoryCardToSnapList(
                        "snap_3d_graph_snap",
                        snap3DGraphSnapConfig,
                        card,
                        "WEEKLY_MOVEMINTS"
                    )
                }
            }

            // The second snap on the same card uses the contributors list; it is independent of
            // the graph snap, so either can succeed alone.
            card.storyCardConfig?.getSnapConfig(
                "snap_top_3_list"
            )?.let { snapTop3ListConfig ->
                val model = convertorSelector.getRequiredConvertorFromModel(
                    "snap_top_3_list"
                )?.convertData(networthContributors, snapTop3ListConfig)
                model?.let {
                    card.panelData?.put("snap_top_3_list", it)

                    checkAndAddStoryCardToSnapList(
                        "snap_top_3_list",
                        snapTop3ListConfig,
                        card,
                        "WEEKLY_MOVEMINTS"
                    )
                }
            }
        }

        // weekly spends
        networkResponse.data?.totalSpend?.let { weeklySpendData ->
            val card = StoryCard().apply {
                storyCardConfig = null
                contentType = "USER"
                type = "WEEKLY_SPENDS"
            }
            addStoryToList(storyResponse, card)
            // The total spend model goes into card.data, like the welcome card, not into
            // panelData.
            card.storyCardConfig?.getSnapConfig("spending_snap")?.let { spendingSnapConfig ->
                val model = convertorSelector.getRequiredConvertorFromModel(
                    "spending_snap"
                )?.convertData(weeklySpendData, spendingSnapConfig)

                model?.let {
                    card.data = it

                    checkAndAddStoryCardToSnapList(
                        "spending_snap",
                        spendingSnapConfig,
                        card,
                        "WEEKLY_MOVEMINTS"
                    )
                }
            }
        }

        // category spends
        if (networkResponse.data?.categorySpends != null
            ||
            networkResponse.data?.budget != null) {

            // One card serves both lists: it is created when either categorySpends or budget is
            // present, and each panel below is filled only if its own data exists.
            val card = StoryCard().apply {
                storyCardConfig = null
                contentType = "USER"
                type = "SPENDING_CATEGORY"
            }
            addStoryToList(storyResponse, card)

            networkResponse.data?.categorySpends?.let { weeklyCategorySpendData ->
                card.storyCardConfig?.getSnapConfig("list_view")?.let { snapTop3ListConfig ->
                    val model = convertorSelector.getRequiredConvertorFromModel(
                        "list_view"
                    )?.convertData(weeklyCategorySpendData, snapTop3ListConfig)

                    model?.let {
                        card.panelData?.put("list_view", it)

                        checkAndAddStoryCardToSnapList(
                            "list_view",
                            snapTop3ListConfig,
                            card,
                            "WEEKLY_MOVEMINTS"
                        )
                    }
                }
            }

            // Budget uses the list_view_2 config and panel key but the list_view convertor, so
            // both lists share one conversion with separate configs.
            networkResponse.data?.budget?.let { weeklyBudgetData ->
                card.storyCardConfig?.getSnapConfig("list_view_2")?.let { budgetSnapConfig ->
                    val model = convertorSelector.getRequiredConvertorFromModel(
                        "list_view"
                    )?.convertData(weeklyBudgetData, budgetSnapConfig)

                    model?.let {
                        card.panelData?.put("list_view_2", it)

                        checkAndAddStoryCardToSnapList(
                            "list_view_2",
                            budgetSnapConfig,
                            card,
                            "WEEKLY_MOVEMINTS"
                        )
                    }
                }
            }
        }

        // share card
        if ((storyResponse.cards?.isNotEmpty()) == true) {
            // The share card is added only after at least one section card exists; it gets no
            // config lookup or data here.
            val card = StoryCard().apply {
                storyCardConfig = null
                contentType = "USER"
                type = "YIR_SHARE"
            }
            addStoryToList(storyResponse, card)
        }

        // sort the cards by their order
        if ((storyResponse.cards?.size ?: 0) > 1) {
            // The sort is skipped for zero or one card; sortBy is stable, so cards with equal
            // order keep the order they were added in.
            storyResponse.cards?.sortBy { it.order }
        }

        // The returned story is built fresh on each call; nothing is cached between calls.
        return storyResponse
    }

}
