/*
 * Turns a fetched monthly insights story into screen state on top of StoriesViewModel. When a
 * story arrives, onStoryFetched loads the static segments for the story name, adds a MONTH segment
 * taken from the first card's MonthInfo, and calls resetData when that month differs from the
 * stored one. The preference keys end with the auth id, so dismissal and info state are kept per
 * user. The overview card, notification hook and alert checks all need the first card's data to be
 * a MonthInfo.
 */
package com.lorlemex.stories.monthlyInsights.viewmodels

import android.app.Application
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.domain.beans.MonthlyInsightsAlert
import com.lorlemex.stories.monthlyInsights.model.MonthInfo
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel
import com.lorlemex.util.getTAG
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Returned by experienceVisitedKey; unlike the other keys it is not tied to the auth id.
 */
const val MOVEMINTS_VISITED = "movemintsVisited"

open class MonthlyStoryViewModel(
    context: Application,
    feature: IStoriesFeature,
    useCase: IStoryUseCase,
    reporter: IReporter,
    dispatcher: CoroutineDispatcher,
    useMocks: Boolean = false,
    storiesManager: StoriesManager
) : StoriesViewModel(context, feature, useCase, reporter, dispatcher, useMocks, storiesManager) {

    /**
     * True unless a true flag is stored under the per-user overview dismissal key.
     */
    val isOverviewCardNotDismissed: Boolean
        get() = !StickyPreferences.getInstance(context).getBoolean(overviewCardDismissedKey)

    override fun onStoryFetched(story: Story?) {
        // A missing name is logged and reported but does not stop the method; the safe calls below
        // skip the steps that need it.
        if (story?.name == null) {
            Log.e(getTAG(), "Story name not found")
            reporter.reportEvent(Event("moveMintInsightStoryNameNull"))
        }

        // The segment map is replaced here first, so the MONTH entry below lands in the new map.
        story?.name?.let {
            segmentHashMap = storiesManager.getStaticSegments(it)
        }

        // The safe cast gives null when the first card holds some other data type, and then the
        // month handling is skipped.
        val data = story?.cards?.firstOrNull()?.data as? MonthInfo

        data?.month?.let {
            val month = TextUtil.getMonthFromMonthNumber(it)
            segmentHashMap?.put("MONTH", month)

            // The story's month, converted to text, is compared with the stored value; a different
            // month (or none stored yet) resets the data and reports moveMintNewInsightReceived
            // with that month.
            if (getStoryInfoPreference() != month) {
                resetData(month)
                reporter.reportEvent(Event("moveMintNewInsightReceived").addProp("month", month))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The job is cancelled after the parent cleanup, and the story is cleared so observers do
        // not see stale data.
        coroutineJob?.cancel()
        storyLiveData.postValue(null)
    }

    override val infoKey get() = "monthly.insights.month.info_" + MintSharedPreferences.getAuthId()

    override val overviewCardDismissedKey get() =
        "monthly.insights.show.overview.hook_" + MintSharedPreferences.getAuthId()

    override val feedbackDismissedKey get() =
        "monthly.insights.hide.feedback.hook_" + MintSharedPreferences.getAuthId()

    override val tooltipDismissedKey get() =
        "monthly.insights.hide.alerts.hook_" + MintSharedPreferences.getAuthId()

    override val notificationHookDismissedKey get() =
        "monthly.insights.show.notification.hook_" + MintSharedPreferences.getAuthId()

    fun getMonthlyInsightsAlert(story: Story?): MonthlyInsightsAlert? {
        // Gives an alert only when the hook should show and the first card yields a MonthInfo and
        // config pair; otherwise it gives null.
        return if (shouldShowNotificationHook(story) == true) getInfoFromStory(story)?.run {
            MonthlyInsightsAlert(this.first, this.second)
        } ?: null else null
    }

    /**
     * Pairs the first card's MonthInfo with the card config looked up by story name; null when the
     * name, card list or first card is null.
     */
    private fun getInfoFromStory(story: Story?): Pair<MonthInfo, StoryCardConfig?>? {
        return story?.name?.let {
            story.cards?.let { cardList ->
                cardList[0]?.let { storyCard ->
                    val monthInfo = storyCard.data as MonthInfo
                    val storyCardConfig = getCardConfig(it, storyCard)
                    Pair(monthInfo, storyCardConfig)
                }
            }
        }
    }

    /**
     * False for a null story, null or empty cards, or a first card whose data is not a MonthInfo.
     */
    private fun checkIfMonthInfoPresentInStory(story: Story?) =
        story?.cards?.let {
            if (it.isNotEmpty()) {
                val data = it[0]?.data
                data is MonthInfo
            } else {
                false
            }
        } ?: false

    /**
     * The declared type is nullable, but this expression always yields true or false.
     */
    fun shouldShowNotificationHook(story: Story? = null): Boolean? =
        checkIfMonthInfoPresentInStory(story) && !isNotificationHookDismissed

    override fun shouldShowOverviewCard(story: Story?): Boolean =
        feature.overviewHookEnabled(context) && isOverviewCardNotDismissed && hasMonthInfo(story)

    /**
     * Stricter than checkIfMonthInfoPresentInStory, because the month itself must also be
     * non-null.
     */
    internal fun hasMonthInfo(story: Story?): Boolean =
        (story?.cards?.firstOrNull()?.data as? MonthInfo)?.month != null

    override val experienceVisitedKey: String get() = MOVEMINTS_VISITED

    override val navIntentClass: String get() = "com.lorlemex.stories.monthlyInsights"

    override val iconType get() = 1

    override val storyIndicator get() = "MONTHLY_MINTSIGHTS"

}
