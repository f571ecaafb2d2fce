/*
 * Wires up the year-in-review story feature. On first use it builds one insights repository from a
 * cached local source, a remote source bound to the configured placement and a raw-resource mock
 * source. It hands that repository to a use case that turns insights into story data. Most other
 * dependencies are re-created or fetched on every property read, while the repository and the
 * feature object are created once per container, and clear forwards to that same repository.
 */
package com.lorlemex.stories.yir.di

import android.content.Context

import com.lorlemex.config.modules.YearInReviewCaaSConfig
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
import com.lorlemex.stories.yir.YearInReviewFeature
import com.lorlemex.stories.yir.domain.usecase.ConvertYearlyInsightsToStoryDataUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class YearEndStoryContainer(val context: Context) : IStoryContainer {

    /**
     * Built lazily once, so placementId is read at first access, and a later placement change in
     * the config is not seen by this repository.
     */
    private val insightsRepository: IInsightsRepository by lazy {
        InsightsRepositoryV2(
            LocalDataSource(
                InsightsCacheFactory().get(
                    context,
                    placementId,
                    Dispatchers.IO,
                    "YEAR_IN_REVIEW_2021"
                )
            ),
            RemoteDataSource(insightsService, placementId),
            MockDataSource(
                context,
                R.raw.yir_insights_mock_data,
                DataUtil
            ),
            reporter,
            "YEAR_IN_REVIEW_2021"
        )
    }

    /**
     * Empty string when the config response or its constants are missing.
     */
    override val placementId: String
        get() = YearInReviewCaaSConfig.response?.constants?.placementId ?: ""

    override val reporter: IReporter
        get() = Reporter.getInstance(context)


    override val insightsService: InsightsService
        get() = InsightsService(context)

    /**
     * Each read builds a new use case, but all of them share the one lazy repository.
     */
    override val dataRepository: IStoryUseCase
        get() = ConvertYearlyInsightsToStoryDataUseCase(
            insightsRepository,
            reporter,
            storiesManager
        )

    private val mFeature: IStoriesFeature by lazy { YearInReviewFeature() }

    override val feature: IStoriesFeature
        get() = mFeature

    override val storiesManager: StoriesManager
        get() = StoriesManager.getInstance()


    /**
     * Reading insightsRepository here forces the repository to be built if clear is called first.
     */
    override fun clear(dispatcher: CoroutineDispatcher) {
        insightsRepository.clear(dispatcher)
    }

}
