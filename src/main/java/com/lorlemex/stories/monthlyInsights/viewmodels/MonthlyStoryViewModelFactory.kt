/*
 * Builds MonthlyStoryViewModel instances for ViewModelProvider. It holds the constructor
 * dependencies and passes them unchanged to every view model it creates, so the framework can
 * build one without calling the constructor directly.
 */
package com.lorlemex.stories.monthlyInsights.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import kotlinx.coroutines.CoroutineDispatcher

class MonthlyStoryViewModelFactory(
    private val application: Application,
    private val feature: IStoriesFeature,
    private val repository: IStoryUseCase,
    private val reporter: IReporter,
    private val dispatcher: CoroutineDispatcher,
    private val useMocks: Boolean = false,
    private val storiesManager: StoriesManager
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * isAssignableFrom accepts MonthlyStoryViewModel or any of its supertypes, such as
     * StoriesViewModel or ViewModel, and returns a new instance cast to T; any other class throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MonthlyStoryViewModel::class.java)) {
            return MonthlyStoryViewModel(application, feature, repository, reporter, dispatcher, useMocks, storiesManager) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")

        }
    }
}
