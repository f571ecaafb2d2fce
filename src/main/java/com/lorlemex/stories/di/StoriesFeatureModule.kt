/*
 * Builds the monthly stories and year-in-review view models for the activity-retained component.
 * Each one is also exposed under qualifiers, both as an IFeature (its feature property) and as an
 * ILoadedFeature (the view model itself). Each view model is made from a container looked up by
 * context, taking the container's feature, data repository, reporter and stories manager, with
 * Dispatchers.IO as its dispatcher. The four qualifier providers are unscoped but take the scoped
 * view model as a parameter, so within one retained component they all hand out parts of the same
 * instance.
 */
package com.lorlemex.stories.di

import android.app.Application
import android.content.Context
import com.lorlemex.feature.IFeature
import com.lorlemex.feature.ILoadedFeature
import com.lorlemex.feature.StoriesFeatureQualifier
import com.lorlemex.feature.StoriesLoadedFeatureQualifier
import com.lorlemex.feature.YearInReviewFeatureQualifier
import com.lorlemex.feature.YearInReviewLoadedFeatureQualifier
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped
import kotlinx.coroutines.Dispatchers

@InstallIn(ActivityRetainedComponent::class)
@Module
class StoriesFeatureModule {

    /**
     * Returns the view model's feature object rather than the view model, so IFeature consumers
     * see only that object.
     */
    @Provides
    @YearInReviewFeatureQualifier
    fun provideYearInReviewFeature(viewModel: YearInReviewViewModel) : IFeature {
        return viewModel.feature
    }

    @Provides
    @StoriesFeatureQualifier
    fun provideStoriesFeature(viewModel: MonthlyStoryViewModel) : IFeature {
        return viewModel.feature
    }

    @Provides
    @StoriesLoadedFeatureQualifier
    fun provideMonthlyStoriesLoadedFeature(viewModel: MonthlyStoryViewModel): ILoadedFeature {
        return viewModel
    }

    @Provides
    @YearInReviewLoadedFeatureQualifier
    fun provideYearInReviewLoadedFeature(viewModel: YearInReviewViewModel): ILoadedFeature {
        return viewModel
    }

    @Provides
    @ActivityRetainedScoped
    fun provideMonthlyStoriesViewModel(context : Context) : MonthlyStoryViewModel {
        val container = MonthlyStoryContainerProvider.getMonthlyInsightsContainer(context)
        return MonthlyStoryViewModel(
             context.applicationContext as Application,
             container.feature,
             container.dataRepository,
             container.reporter,
             Dispatchers.IO,
            false,
            storiesManager = container.storiesManager
        )
    }

    @Provides
    @ActivityRetainedScoped
    fun provideYearInReviewViewModel(context : Context) : YearInReviewViewModel {
        // Built the same way as the monthly view model, with the year-end container as its source.
        val container = YearEndStoryContainerProvider.getYearEndInsightsContainer(context)
        return YearInReviewViewModel(
            context.applicationContext as Application,
            container.feature,
            container.dataRepository,
            container.reporter,
            Dispatchers.IO,
            false,
            storiesManager = container.storiesManager
        )
    }
}
