/*
 * Abstract base for story view models: when the feature is enabled, it fetches one story in a
 * coroutine on the given dispatcher while the object is being built, then publishes the story and
 * a derived overview-hook flag through LiveData. Subclasses supply the storage keys, decide
 * whether the overview card shows, and receive the fetched story first through onStoryFetched.
 * Dismissed and visited flags are stored in StickyPreferences under those keys, read back by the
 * getters, and cleared together by resetData. addStoryToList resolves a template and card config
 * through StoriesManager and keeps only cards whose config is satisfied.
 */
package com.lorlemex.stories.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.service.preferences.StickyPreferences
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.intuit.storieslib.model.StoryConfig
import com.lorlemex.feature.ILoadedFeature
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.monthlyInsights.model.TooltipModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

abstract class StoriesViewModel(
    val context: Context,
    val feature: IStoriesFeature,
    val storyUseCase: IStoryUseCase,
    val reporter: IReporter,
    val dispatcher: CoroutineDispatcher,
    val useMocks: Boolean,
    val storiesManager: StoriesManager
)
    : ViewModel(), ILoadedFeature {

    abstract fun onStoryFetched(
        story: Story?
    )

    /**
     * Set only in the enabled branch of init, so it stays null when the feature is off.
     */
    open var coroutineJob: Job? = null

    /**
     * Starts as false so observers see no hook until the fetch finishes or a dismissal
     * re-evaluates it.
     */
    internal val overViewHookMutableLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val overViewHookLiveData: LiveData<Boolean>
        get() = overViewHookMutableLiveData
    /**
     * Holds null before the fetch posts and permanently when the feature is disabled; hasLoaded
     * and setOverviewCardDismissed read its current value.
     */
    val storyLiveData = MutableLiveData<Story?>()

    open var segmentHashMap: MutableMap<String, String>? = mutableMapOf()

    data class ServiceResult<T>(
        val error: String? = null,
        val data: T? = null
    )

    init {
        // Fetch the story only when the feature is enabled; otherwise publish an empty result
        if (feature.isEnabled(context)) {

            coroutineJob = viewModelScope.launch(dispatcher) {
                val story = storyUseCase.getStoriesData(
                    dispatcher, false, useMocks
                )
                // The subclass hook runs before anything is posted, so its side effects are in
                // place before observers receive the story.
                onStoryFetched(story)
                storyLiveData.postValue(story)
                populateOverviewHookLiveData(story)
            }
        } else {
            // Posting null still gives observers a value, so they are not left waiting when no
            // fetch happens.
            storyLiveData.postValue(null)
        }
    }

    open fun addStoryToList(
        story: Story,
        storyCard: StoryCard
    ) {
        // A card is kept only if the story has a name, a template is found, and a config resolves;
        // a config with hasData set also needs non-null card data. Example: hasData true with null
        // data drops the card, while hasData false keeps it even when data is null.
        var cardConfig: StoryCardConfig? = null
        val storyName = story.name
        if (storyName != null) {
            // The template is written onto the card even if the card is later rejected.
            storyCard.template =
                StoriesManager.getInstance().getTemplateForCardType(storyName, storyCard.type)
            if (storyCard.template != null) {
                cardConfig = getCardConfig(storyName, storyCard)
            }
        }

        if (cardConfig != null && (!cardConfig.hasData || storyCard.data != null)) {
            // Does nothing when story.cards is null.
            story.cards?.add(storyCard)
        }
    }

    fun getSegmentsInfo(): Map<String, String>? = segmentHashMap

    // Read as a property by the overview cards and as getSegmentsInfo() by the activities; the
    // JVM name keeps the two apart.
    @get:JvmName("segmentsInfo")
    val segmentsInfo: Map<String, String>?
        get() = segmentHashMap

    open fun shouldShowOverviewToolbarIcon(story: Story?): Boolean {
        // Both must hold: with the icon enabled but a null or empty card list, this returns false.
        return feature.isOverviewToolbarIconEnabled(context) && !(story?.cards).isNullOrEmpty()
    }

    val isNotificationHookEnabled: Boolean
        get() = feature.alertHookEnabled(context)

    fun getCardConfig(storyName: String, storyCard: StoryCard): StoryCardConfig? {
        // Returns null when either the card type or the content type is null.
        return storyCard.type?.let { cardType ->
            storyCard.contentType?.let {
                storiesManager.getStoryCardConfig(storyName, cardType, it)
            }
        }
    }

    fun showFeedBackPopUp() = !isFeedbackDismissed
    val isFeedbackDismissed get() = StickyPreferences.getInstance(context).getBoolean(feedbackDismissedKey)

    fun shouldShowTooltip() = !isTooltipDismissed

    fun setNotificationHookDismissed() =
        StickyPreferences.getInstance(context).put(notificationHookDismissedKey, true)

    internal val isExperienceVisited get() = StickyPreferences.getInstance(context).getBoolean(experienceVisitedKey, false)

    fun setExperienceVisited() = StickyPreferences.getInstance(context).put(experienceVisitedKey, true)
    internal fun clearExperienceVisited() = StickyPreferences.getInstance(context).put(experienceVisitedKey, false)

    abstract val experienceVisitedKey: String
    abstract val infoKey: String

    fun getStoryInfoPreference() = StickyPreferences.getInstance(context).getString(infoKey)

    fun updateStoryInfoPreference(monthStr: String) {
        StickyPreferences.getInstance(context).put(infoKey, monthStr)
    }

    // Stores the new info value and clears every dismissed/visited flag
    open fun resetData(newStr: String) {
        // The overview hook LiveData is not re-posted here, so observers keep the old value until
        // populateOverviewHookLiveData runs again.
        updateStoryInfoPreference(newStr)
        StickyPreferences.getInstance(context).put(overviewCardDismissedKey, false)
        StickyPreferences.getInstance(context).put(notificationHookDismissedKey, false)
        StickyPreferences.getInstance(context).put(tooltipDismissedKey, false)
        StickyPreferences.getInstance(context).put(feedbackDismissedKey, false)
        clearExperienceVisited()
    }

    fun getToolTipModel(storyName: String?): TooltipModel {
        val tooltipText = TextUtil.getTextLabels(storyName, "tooltipText")
        val tooltipCta = TextUtil.getTextLabels(storyName, "tooltipCta")
        return TooltipModel(tooltipText, tooltipCta)
    }

    /**
     * A visited experience always gives the plain icon; otherwise the tooltip flag chooses filled
     * (not dismissed) or red dot (dismissed).
     */
    val overviewToolbarIcon get() =

            if (!isExperienceVisited && !isTooltipDismissed) {
                R.drawable.ic_gift_filled
            } else if (!isExperienceVisited) {
                R.drawable.ic_gift_with_red_dot
            } else {
                R.drawable.ic_gift
            }


    fun populateOverviewHookLiveData(story: Story?) {

        if (shouldShowOverviewCard(story)) {
            // postValue rather than setValue, because this is also called from the fetch coroutine
            // off the main thread.
            overViewHookMutableLiveData.postValue(true)
        } else {
            overViewHookMutableLiveData.postValue(false)
        }
    }

    abstract fun shouldShowOverviewCard(
        story: Story?
    ): Boolean

    val isNotificationHookDismissed: Boolean
        get() = StickyPreferences.getInstance(context).getBoolean(notificationHookDismissedKey)

    open val isTooltipDismissed: Boolean
        get() {
            return StickyPreferences.getInstance(context).getBoolean(tooltipDismissedKey)
        }

    abstract val overviewCardDismissedKey: String
    abstract val notificationHookDismissedKey: String

    abstract val tooltipDismissedKey: String

    abstract val feedbackDismissedKey : String

    fun setTooltipDismissed() =
        StickyPreferences.getInstance(context).put(tooltipDismissedKey, true)

    fun setFeedBackPopUpDismissed() =
        StickyPreferences.getInstance(context).put(feedbackDismissedKey, true)

    fun setOverviewCardDismissed() {
        StickyPreferences.getInstance(context).put(overviewCardDismissedKey, true)
        // Re-evaluates against the last posted story so observers get a fresh result after the
        // flag changes; a story not yet posted is seen as null.
        populateOverviewHookLiveData(storyLiveData.value)
    }

    fun getCreationDate(story: Story?): Date? {
        return story?.creationDate
    }

    fun hasStoryCards(story: Story?): Boolean {
        return  !(story?.cards).isNullOrEmpty()
    }

    override fun hasLoaded(): Boolean {
        // Counts as loaded only when the posted story has at least one card.
        return hasStoryCards(storyLiveData.value)
    }

    fun getStoriesConfig(story: Story?): StoryConfig? {
        return story?.name?.let {
            // Uses only the first StoryConfig; the result is null if the name, the UI config or
            // the list is missing or empty.
            storiesManager.getUiConfigs(it)?.stories?.firstOrNull()
        }
    }

    abstract val storyIndicator: String
    abstract val iconType: Int
    abstract val navIntentClass :String
}
