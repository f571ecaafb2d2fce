/*
 * Specializes the shared stories view model for the weekly story and passes false as a fixed
 * constructor flag to the base. It supplies preference keys, most of them a fixed prefix joined to
 * the current auth id. It decides whether the overview card and notification hook appear from the
 * first card's WelcomeModel subtitle. When a story is fetched, it loads static segments for the
 * story name and adds the subtitle under "MONTH". If the subtitle differs from the stored value,
 * it resets stored data and reports a new-insight event.
 */
package com.lorlemex.stories.weekly.presentation.viewmodel

import android.content.Context
import com.intuit.service.preferences.StickyPreferences
import com.intuit.storieslib.model.Story
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.di.WeeklyStoryToDataUseCase
import com.lorlemex.stories.domain.beans.StoriesAlert
import com.lorlemex.stories.domain.model.WelcomeModel
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@HiltViewModel
class WeeklyStoriesViewModel @Inject constructor(
    context: Context,
    feature: IStoriesFeature,
    @WeeklyStoryToDataUseCase useCase: IStoryUseCase,
    reporter: IReporter,
    dispatcher: CoroutineDispatcher,
    storiesManager: StoriesManager,
) : StoriesViewModel(
    context,
    feature,
    useCase,
    reporter,
    dispatcher,
    false,
    storiesManager,
) {

    /**
     * Used as the visited key exactly as is, without the auth id suffix that the other keys below
     * receive.
     */
    val WEEKLY_MOVEMINT_VISITED: String = "weekly_movemint_visited"

    /**
     * The getter recomputes on every read, so the key follows the current auth id, e.g.
     * "weekly.movemint.hide.feedback.hook_<authId>", keeping dismissal state separate per
     * signed-in user.
     */
    override val feedbackDismissedKey: String
        get() = "${WEEKLY_MOVEMINT_FEEDBACK_DISMISSED}_${MintSharedPreferences.getAuthId()}"

    override val tooltipDismissedKey: String
        get() = "${WEEKLY_MOVEMINT_TOOLTIP_DISMISSED}_${MintSharedPreferences.getAuthId()}"

    override val notificationHookDismissedKey: String
        get() =
            "${WEEKLY_MOVEMINT_NOTIFICATION_HOOK_DISMISSED}_${MintSharedPreferences.getAuthId()}"

    override val experienceVisitedKey: String
        get() = WEEKLY_MOVEMINT_VISITED

    override val overviewCardDismissedKey: String
        get() =
            "${WEEKLY_MOVEMINT_OVERVIEW_CARD_DISMISSED}_${MintSharedPreferences.getAuthId()}"

    override val infoKey: String
        get() = "${WEEKLY_MOVEMINT_INFO}_${MintSharedPreferences.getAuthId()}"

    override fun shouldShowOverviewCard(story: Story?): Boolean {
        // All three checks must pass. Because && short-circuits, the preference is never read when
        // the feature hook is off.
        return feature.overviewHookEnabled(context) && isOverviewCardNotDismissed() &&
            hasWeekInfo(story)
    }

    /**
     * True only when the first card's data is a WelcomeModel with a non-null subtitle. A null
     * story, empty cards or any other data type gives false.
     */
    fun hasWeekInfo(story: Story?): Boolean{
        val welcomeModel =
            story?.cards?.getOrNull(0)?.data as? WelcomeModel
        return welcomeModel?.subTitle != null
    }

    fun isOverviewCardNotDismissed(): Boolean {
        // A missing stored value counts as not dismissed.
        return !(StickyPreferences.getInstance(context).getBoolean(overviewCardDismissedKey) ?: false)
    }

    override fun onStoryFetched(story: Story?) {
        // A nameless story is only reported. Processing continues, and segmentHashMap keeps its
        // previous value.
        if (story?.name == null) {
            reporter.reportEvent(Event("weeklyReviewInsightStoryNameNull"))
        }
        story?.name?.let {
            segmentHashMap = storiesManager.getStaticSegments(
                it,
            )
        }

        story?.cards?.firstOrNull()?.data.let {
           val welcomeModel =
                story?.cards?.getOrNull(0)?.data as? WelcomeModel
            // The subtitle acts as the period marker. With "May" stored and "June" fetched,
            // resetData("June") runs and the event carries month "June". When the two match,
            // nothing is reset or reported.
            welcomeModel?.subTitle?.let {
                // Skipped when segmentHashMap is null, though the reset check below still runs.
                segmentHashMap?.put("MONTH", it.toString())
                if(getStoryInfoPreference() != it.toString()){ //It is a new month
                    resetData(it.toString())
                    val event = Event("moveMintNewInsightReceived").addProp("month", it.toString())
                    reporter.reportEvent(event)
                }
            }
        }
    }

    /**
     * With the default null story, hasWeekInfo is false, so the result is false.
     */
    fun shouldShowNotificationHook(story: Story? = null): Boolean? {
        return hasWeekInfo(story) && !isNotificationHookDismissed
    }

    /**
     * Returns an alert only when the hook should show and the first card is a WelcomeModel. The
     * alert holds an empty first field, the subtitle and this story's config; every other case
     * gives null.
     */
    fun getWeeklyStoryNotificationData(story: Story?): StoriesAlert? =
        if (shouldShowNotificationHook(story) == true) {
            story?.cards?.getOrNull(0)?.data.let {
                val welcomeModel = it as? WelcomeModel
                if (welcomeModel != null) {
                    val data = StoriesAlert(
                        "",
                        welcomeModel.subTitle,
                        getStoriesConfig(story),
                    )
                    data
                } else {
                    null
                }
            }
        } else {
            null
        }

    override val navIntentClass: String get() {
        return "com.lorlemex.stories.weekly_stories"
    }

    companion object {
        private const val WEEKLY_MOVEMINT_FEEDBACK_DISMISSED: String = "weekly.movemint.hide.feedback.hook"
        private const val WEEKLY_MOVEMINT_TOOLTIP_DISMISSED: String = "weekly.movemint.hide.alerts.hook"
        private const val WEEKLY_MOVEMINT_NOTIFICATION_HOOK_DISMISSED: String = "weekly.movemint.show.notification.hook"
        private const val WEEKLY_MOVEMINT_OVERVIEW_CARD_DISMISSED: String = "weekly.movemint.show.overview.hook"
        private const val WEEKLY_MOVEMINT_INFO: String = "weekly.movemint.month.info"
    }

    override val storyIndicator: String get() { return "WEEKLY_MOVEMINTS" }

    override val iconType: Int get(){
        return 2
    }
}
