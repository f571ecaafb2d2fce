/*
 * Builds a StoryHooksViewModel from the three story view models given to the factory's
 * constructor. create accepts any requested class that StoryHooksViewModel can be assigned to and
 * throws IllegalArgumentException for every other class.
 */
package com.lorlemex.core.overview.mercury.storyHooks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel

class StoryHooksViewModelFactory(
    val monthlyStoryViewModel: MonthlyStoryViewModel,
    val yearInReviewViewModel: YearInReviewViewModel,
    val weeklyStoriesViewModel: WeeklyStoriesViewModel
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StoryHooksViewModel::class.java)) {
            // The check above also accepts supertypes such as ViewModel, and an instance of
            // StoryHooksViewModel fits any of them, so this cast holds.
            @Suppress("UNCHECKED_CAST")
            return StoryHooksViewModel(monthlyStoryViewModel, yearInReviewViewModel, weeklyStoriesViewModel) as T
        } else {
            throw IllegalArgumentException("Unknown StoriesHookViewModel class")
        }
    }
}
