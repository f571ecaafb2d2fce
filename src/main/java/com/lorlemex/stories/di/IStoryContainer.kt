/*
 * Groups the objects a stories screen needs behind one interface: feature, use case, insights
 * service, reporter, placement id and stories manager. StoriesFeatureModule reads four of them to
 * build its view models.
 */
package com.lorlemex.stories.di

import com.lorlemex.insights.data.service.InsightsService
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import kotlinx.coroutines.CoroutineDispatcher

interface IStoryContainer {
    val feature: IStoriesFeature
    val dataRepository : IStoryUseCase
    val insightsService: InsightsService
    val reporter : IReporter
    val placementId : String
    val storiesManager : StoriesManager
    /**
     * The caller chooses the dispatcher on which teardown runs.
     */
    fun clear(dispatcher: CoroutineDispatcher)
}
