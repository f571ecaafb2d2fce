/*
 * Builds the monthly insights story dependencies for one context. A single repository is created
 * lazily per container and combines a local cache, a remote service and bundled mock data, all
 * under the "MONTHLY_MINTSIGHTS" key. Most other properties are plain getters that build or fetch
 * a value on every read. Each dataRepository read creates a new use case that shares the one
 * repository.
 */
package com.lorlemex.stories.monthlyInsights.di

import android.content.Context
import com.lorlemex.config.modules.MonthlyInsightsConfig
import com.lorlemex.insights.data.cache.InsightsCacheFactory
import com.lorlemex.insights.data.datasource.LocalDataSource
import com.lorlemex.insights.data.datasource.MockDataSource
import com.lorlemex.insights.data.datasource.RemoteDataSource
import com.lorlemex.insights.data.repository.IInsightsRepository
import com.lorlemex.insights.data.repository.InsightsRepositoryV2
import com.lorlemex.insights.data.service.InsightsService
import com.lorlemex.insights.data.utils.DataUtil
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.di.IStoryContainer
import com.lorlemex.stories.monthlyInsights.MonthlyInsightFeatures
import com.lorlemex.stories.monthlyInsights.domain.usecase.ConvertMonthlyInsightsToStoryDataUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class MonthlyStoryContainer(val context: Context) : IStoryContainer {

    /**
     * Lazy, so every read of feature returns the same instance.
     */
    private val mFeature: IStoriesFeature by lazy {
        MonthlyInsightFeatures()
    }

    /**
     * placementId and insightsService are read only once, on first access, so later config changes
     * do not reach this repository.
     */
    private val insightsRepository: IInsightsRepository by lazy {
        InsightsRepositoryV2(
            LocalDataSource(InsightsCacheFactory().get(context, placementId, Dispatchers.IO, "MONTHLY_MINTSIGHTS")),
            RemoteDataSource(insightsService, placementId),
            MockDataSource(context, R.raw.monthly_insights_mock_data, DataUtil),
            Reporter.getInstance(context),
            "MONTHLY_MINTSIGHTS"
        )
    }

    override val placementId: String get() {
        // Falls back to an empty string when the config or its constants are absent.
        return MonthlyInsightsConfig.response?.constants?.placementId ?: ""
    }

    override val reporter: IReporter get() {
        return Reporter.getInstance(context)
    }

    override val insightsService: InsightsService get() {
        // A new service is created on every read.
        return InsightsService(context)
    }

    override val dataRepository: IStoryUseCase get() {
        return ConvertMonthlyInsightsToStoryDataUseCase(insightsRepository, reporter, storiesManager)
    }

    override val feature: IStoriesFeature get() {
        return mFeature
    }

    override val storiesManager: StoriesManager get() {
        return StoriesManager.getInstance()
    }

    override fun clear(dispatcher: CoroutineDispatcher) {
        // Calling this first forces the lazy repository to be built before it is cleared.
        insightsRepository.clear(dispatcher)
    }
}
