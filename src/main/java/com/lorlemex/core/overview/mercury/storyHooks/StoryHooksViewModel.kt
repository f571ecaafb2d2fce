/*
 * Combines three story view models into an ordered list of overview hooks and a single gift icon
 * name. From init it observes each model's hook flag and story LiveData forever. Hook flags go
 * into storyHooksMap, and each story emission sets one got flag. Nothing is published until all
 * three models have emitted a story at least once. After that, hooks whose flag is true are posted
 * newest first, and the icon takes the name of the first story in that order that has cards and
 * allows a toolbar icon. onCleared removes all six observers.
 */
package com.lorlemex.core.overview.mercury.storyHooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.intuit.storieslib.model.Story
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel

import java.util.concurrent.ConcurrentHashMap

class StoryHooksViewModel(
    val monthlyStoryViewModel: MonthlyStoryViewModel,
    val yearInReviewViewModel: YearInReviewViewModel,
    val weeklyViewModel: WeeklyStoriesViewModel
) : ViewModel() {

    /**
     * Each flag becomes true on its model's first story emission, even a null story, and nothing
     * resets it.
     */
    var getWeeklyStoryData: Boolean = false
    var gotMonthlyStoryData: Boolean = false
    var gotYearInReviewStoryData: Boolean = false

    private val overviewHooksMutableLiveData: MutableLiveData<List<StoryHook>> = MutableLiveData(emptyList())
    val overviewHooksLiveData: LiveData<List<StoryHook>> = overviewHooksMutableLiveData

    private val overviewGiftIconMutableLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val overviewGiftIconLiveData: LiveData<String> = overviewGiftIconMutableLiveData

    /**
     * Maps a story indicator to the latest show flag from that model's hook LiveData; a missing
     * key counts as not shown.
     */
    private val storyHooksMap = ConcurrentHashMap<String, Boolean>()

    /**
     * A hook flag change only rebuilds the hook list; it never recomputes the gift icon.
     */
    private val monthlyStoryOverviewHookObserver = Observer<Boolean> { shouldShow ->
        storyHooksMap["MONTHLY_MINTSIGHTS"] = shouldShow
        preparePrioritizedList(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
    }

    private val yirStoryOverviewHookObserver = Observer<Boolean> { shouldShow ->
        storyHooksMap["YEAR_IN_REVIEW_2021"] = shouldShow
        preparePrioritizedList(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
    }

    private val weeklyOverviewHookObserver = Observer<Boolean> { shouldShow ->
        storyHooksMap["WEEKLY_MOVEMINTS"] = shouldShow
        preparePrioritizedList(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
    }
    /*
    * For background preparation of icon hook toolbar
    */
    private val monthlyStoryDataObserver = Observer<Story?> {
        // The flag is set before the calls below, so the emission from the last source is the one
        // that lets both of their all-three checks pass.
        gotMonthlyStoryData = true
        preparePrioritizedList(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
        postGiftIconLiveData(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
    }
    private val yirStoryDataObserver = Observer<Story?> {
        gotYearInReviewStoryData = true
        preparePrioritizedList(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
        postGiftIconLiveData(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
    }
    private val weeklyStoryDataObserver = Observer<Story?> {
        getWeeklyStoryData = true
        preparePrioritizedList(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
        postGiftIconLiveData(gotMonthlyStoryData, gotYearInReviewStoryData, getWeeklyStoryData)
    }

    /**
     * Synchronized on the same instance as preparePrioritizedList, so the two never run at once.
     * If no story qualifies, nothing is posted and the previous icon value stays.
     */
    @Synchronized
    internal fun postGiftIconLiveData(
        gotMonthlyStoryData: Boolean,
        gotYearInReviewStoryData: Boolean,
        getWeeklyStoryData: Boolean
    ) {
        // The parameters shadow the fields of the same names; every caller passes the fields'
        // current values.
        if (gotMonthlyStoryData && gotYearInReviewStoryData && getWeeklyStoryData) {
            for (storyIndicator in getPriorityList()) {
                // A null lookup, for an indicator that is not a key here, makes
                // publishLiveDataIfHasStory return false, so the loop moves to the next indicator.
                if (publishLiveDataIfHasStory(viewModelList[storyIndicator]))
                    break
            }
        }
    }

    /**
     * Declared before the init block, so it is already initialized when init fills it and when
     * observers fire during init.
     */
    private val viewModelList: MutableMap<String, StoriesViewModel> = mutableMapOf()

    init {
        viewModelList["MONTHLY_MINTSIGHTS"] = monthlyStoryViewModel

        viewModelList["WEEKLY_MOVEMINTS"] = weeklyViewModel

        viewModelList["YEAR_IN_REVIEW_2021"] = yearInReviewViewModel

        // observeForever has no lifecycle owner, so these registrations last until onCleared. A
        // LiveData that already holds a value calls its observer at once, during construction.
        monthlyStoryViewModel.overViewHookLiveData.observeForever(monthlyStoryOverviewHookObserver)
        yearInReviewViewModel.overViewHookLiveData.observeForever(yirStoryOverviewHookObserver)
        weeklyViewModel.overViewHookLiveData.observeForever(weeklyOverviewHookObserver)
        monthlyStoryViewModel.storyLiveData.observeForever(monthlyStoryDataObserver)
        yearInReviewViewModel.storyLiveData.observeForever(yirStoryDataObserver)
        weeklyViewModel.storyLiveData.observeForever(weeklyStoryDataObserver)
    }

    /**
     * Returns true only when a story is present, is named, has cards and the model allows the
     * toolbar icon. postValue hands the name to the main thread later, so observers get it
     * asynchronously.
     */
    internal fun publishLiveDataIfHasStory(storiesViewModel: StoriesViewModel?): Boolean {
        storiesViewModel?.storyLiveData?.value?.let { story ->
            if (story.name != null &&
                storiesViewModel.hasStoryCards(story) &&
                storiesViewModel.shouldShowOverviewToolbarIcon(story)
            ) {
                overviewGiftIconMutableLiveData.postValue(story.name)
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds the whole list on each call; until all three stories have arrived it posts nothing,
     * and the initial empty list stays. Example: order weekly, monthly, year in review, with
     * weekly false, monthly true and year in review absent from the map, posts only the monthly
     * hook.
     */
    @Synchronized
    private fun preparePrioritizedList(
        gotMonthlyStoryData: Boolean,
        gotYearInReviewStoryData: Boolean,
        getWeeklyStoryData: Boolean
    ) {
        if (gotMonthlyStoryData && gotYearInReviewStoryData && getWeeklyStoryData) {
            val list = mutableListOf<StoryHook>()
            for (item in getPriorityList()) {
                if (storyHooksMap.containsKey(item) && storyHooksMap[item] == true) {
                    list.add(StoryHook(item))
                }
            }
            overviewHooksMutableLiveData.postValue(list)
        }
    }

    // Story indicators ordered with the most recently created story first
    private fun getPriorityList(): List<String> {
        // Returns 1 when the current date is earlier, so newer stories sort first. For example, if
        // weekly was created later than monthly, weekly comes first. A story with a missing date
        // sorts after dated ones; equal or both missing dates compare equal.
        return viewModelList.values.sortedWith(object : Comparator<StoriesViewModel> {
            override fun compare(currentVM: StoriesViewModel?, nextVM: StoriesViewModel?): Int {
                // Dates come from each model's current story value, so the order can change
                // between calls as stories update.
                val currentDate = currentVM?.getCreationDate(currentVM.storyLiveData.value)
                val nextDate = nextVM?.getCreationDate(nextVM.storyLiveData.value)
                return when {
                    currentDate == null && nextDate == null -> 0
                    currentDate == null -> 1
                    nextDate == null -> -1
                    currentDate.before(nextDate) -> 1
                    nextDate.before(currentDate) -> -1
                    else -> 0
                }
            }
        }).map { it.storyIndicator }
    }

    override fun onCleared() {
        super.onCleared()
        // removeObserver detaches only the same observer instance that was passed to
        // observeForever, which is why the observers are kept in fields.
        monthlyStoryViewModel.overViewHookLiveData.removeObserver(monthlyStoryOverviewHookObserver)
        yearInReviewViewModel.overViewHookLiveData.removeObserver(yirStoryOverviewHookObserver)
        weeklyViewModel.overViewHookLiveData.removeObserver(weeklyOverviewHookObserver)
        monthlyStoryViewModel.storyLiveData.removeObserver(monthlyStoryDataObserver)
        yearInReviewViewModel.storyLiveData.removeObserver(yirStoryDataObserver)
        weeklyViewModel.storyLiveData.removeObserver(weeklyStoryDataObserver)
        // Only the hook flags are cleared; the got flags keep their values.
        storyHooksMap.clear()
    }
}
