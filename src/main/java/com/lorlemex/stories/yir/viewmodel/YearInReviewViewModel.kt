/*
 * Adapts the shared stories view model to the year-in-review experience by supplying its story
 * indicator, navigation class name and preference keys. Each dismissal, read and info key is a
 * getter that appends MintSharedPreferences.getAuthId() on every access, so flags are stored
 * separately per signed-in user. A fetched story's name selects static segments from
 * StoriesManager, and the overview card appears only when its feature flag, story cards and
 * dismissal flag all allow it.
 */
package com.lorlemex.stories.yir.viewmodel

import android.app.Application
import com.intuit.service.preferences.StickyPreferences
import com.intuit.storieslib.model.Story
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Kept top-level so it can be read without an instance; the view model exposes it as
 * experienceVisitedKey.
 */
const val YIR_VISITED = "yirVisited"

/**
 * Every constructor argument goes straight to StoriesViewModel; this subclass declares no fields
 * and only overrides keys and hooks.
 */
class YearInReviewViewModel(
    context: Application,
    feature: IStoriesFeature,
    repository: IStoryUseCase,
    reporter: IReporter,
    dispatcher: CoroutineDispatcher,
    useMocks: Boolean = false,
    storiesManager: StoriesManager,
) : StoriesViewModel(context, feature, repository, reporter, dispatcher, useMocks, storiesManager) {
    override val storyIndicator = "YEAR_IN_REVIEW_2021"
    override val navIntentClass = "com.lorlemex.stories.yir"
    override val experienceVisitedKey = YIR_VISITED

    override val iconType get() = 0

    /**
     * Rebuilt on each read, so the key follows the current auth id; for example, auth id 42 gives
     * yir.insights.hide.feedback.hook_42.
     */
    override val feedbackDismissedKey
        get() = "yir.insights.hide.feedback.hook_" + MintSharedPreferences.getAuthId()

    override val tooltipDismissedKey
        get() = "yir.insights.hide.alerts.hook_" + MintSharedPreferences.getAuthId()

    override val notificationHookDismissedKey
        get() = "yir.insights.show.notification.hook_" + MintSharedPreferences.getAuthId()

    val notificationHookReadKey
        get() = "yir.insights.read.notification.hook_" + MintSharedPreferences.getAuthId()

    /**
     * A null story or null name only reports an event and leaves segmentHashMap as it was;
     * otherwise the StoriesManager singleton's segments for that name replace it.
     */
    override fun onStoryFetched(story: Story?) {
        if (story?.name == null) {
            reporter.reportEvent(Event("yearEndReviewInsightStoryNameNull"))
        }
        story?.name?.let {
            segmentHashMap = StoriesManager.getInstance().getStaticSegments(it)
        }
    }

    override val overviewCardDismissedKey: String get() {
        return "yearInReview.overview.hook.dismissed." + MintSharedPreferences.getAuthId()
    }

    override val infoKey: String get() {
        return "yir.insights.month.info_" + MintSharedPreferences.getAuthId()
    }

    /**
     * The && chain short-circuits, so the sticky preference is read only when the feature is
     * enabled and the story has cards.
     */
    override fun shouldShowOverviewCard(story: Story?): Boolean {
        return (
            feature.overviewHookEnabled(context) &&
                this.hasStoryCards(story) &&
                !StickyPreferences.getInstance(context)
                .getBoolean(overviewCardDismissedKey)
            )
    }
}
