/*
 * Builds YearInReviewViewModel for ViewModelProvider, holding the constructor dependencies that
 * the provider's no-argument creation path cannot supply. create accepts only classes that
 * YearInReviewViewModel can be assigned to and rejects the rest.
 */
package com.lorlemex.stories.yir.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import kotlinx.coroutines.CoroutineDispatcher

class YearInReviewViewModelFactory(
    private val application: Application,
    private val feature: IStoriesFeature,
    private val repository: IStoryUseCase,
    private val reporter: IReporter,
    private val dispatcher: CoroutineDispatcher,
    private val useMocks: Boolean = false,
    private val storiesManager: StoriesManager,
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also passes for supertypes such as StoriesViewModel or ViewModel, and
        // the cast to T is unchecked, hence the suppression.
        if (modelClass.isAssignableFrom(YearInReviewViewModel::class.java)) {
            return YearInReviewViewModel(application, feature, repository, reporter, dispatcher, useMocks, storiesManager) as T
        }
        // Any other requested class ends here, so the error reaches whoever called
        // ViewModelProvider.get.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
