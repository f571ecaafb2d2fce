/*
 * Maps concrete stories classes to the interfaces the rest of the app injects, installed in the
 * application-wide singleton component. Each @Binds method only declares a mapping, and Dagger
 * builds the implementation through its own injectable constructor. No binding here carries a
 * scope annotation, so any reuse of instances depends on how each implementation class is scoped.
 * Together the bindings wire the weekly pipeline: the GraphQL network operation, the converter
 * from query data to V4osNetworkResponse, the data identifier, the repository and the use case.
 * The module also binds the navigation, snap view, screenshot and walkthrough delegates.
 */
package com.lorlemex.stories.di

import com.apollographql.apollo.api.Operation
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughDelegate
import com.lorlemex.stories.apollo.FetchWeeklyStoriesQuery
import com.lorlemex.stories.common.IStoriesFeature
import com.lorlemex.stories.common.delegate.StoryNavigationDelegate
import com.lorlemex.stories.common.domain.usecase.base.IStoryUseCase
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import com.lorlemex.stories.data.v4os.repository.IV4OSStoriesRepository
import com.lorlemex.stories.data.v4os.repository.StoriesRepository
import com.lorlemex.stories.data.v4os.repository.datasource.remote.dataidentifier.StoriesDataIdentifier
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.GetStoriesFromNetworkOperation
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.convertor.StoriesV4OSConvertor
import com.lorlemex.stories.monthlyInsights.delegate.MoveMintScreenShotDelegate
import com.lorlemex.stories.monthlyInsights.delegate.WalkThroughDelegate
import com.lorlemex.stories.presentation.view.component.snaps.base.SnapViewGenerator
import com.lorlemex.stories.weekly.WeeklyStoriesFeature
import com.lorlemex.stories.weekly.domain.usecase.ConvertWeeklyInsightsToStoryDataUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Top-level experiment key that StoryModules passes to the weekly BooleanExperimentManager, so
 * both modules in this package can share it.
 */
const val WEEKLY_MOVEMINT = "weekly_movemint"
@Module
@InstallIn(SingletonComponent::class)
interface StoriesDelegateModule {

    @Binds
    fun bindsNavigationDelegate(navigationDelegate: StoryNavigationDelegate) : INavigationDelegate

    @Binds
    fun bindStoriesRepo(iv40StoriesRepository: StoriesRepository) : IV4OSStoriesRepository

    @Binds
    fun bindSnapViewGenerator(snapViewGenerator: SnapViewGenerator) : ISnapViewGenerator

    @Binds
    fun bindMoveMintScreenShorDelegate(moveMintScreenShotDelegate: MoveMintScreenShotDelegate) : IScreenShotDelegate

    @Binds
    fun bindStoriesDataIdentifier(dataIdentifer: StoriesDataIdentifier): DataIdentifier<V4osNetworkResponse>

    @Binds
    fun bindGraphQlConvertor(storiesV4OSConvertor: StoriesV4OSConvertor): TypeConverter<FetchWeeklyStoriesQuery.Data,V4osNetworkResponse>

    @Binds
    fun bindWeeklyStoriesFeatures(weeklyStoriesFeature: WeeklyStoriesFeature): IStoriesFeature

    /**
     * Dagger keys this binding on the full generic type. An injection site must request
     * SaveLastGraphQLOperation with exactly these four type arguments, or this binding is not
     * used.
     */
    @Binds
    fun bindGetStoriesFromNetworkOperation(getStoriesFromNetworkOperation: GetStoriesFromNetworkOperation):
            SaveLastGraphQLOperation<V4osNetworkResponse, V4osNetworkResponse, FetchWeeklyStoriesQuery.Data, Operation.Variables>

    @WeeklyStoryToDataUseCase
    @Binds
    fun bindWeeklyStoryDataToUseCase(weeklyStoryUseCase: ConvertWeeklyInsightsToStoryDataUseCase): IStoryUseCase

    @Binds
    fun bindWalkThoughDelegate(walkThroughDelegate: WalkThroughDelegate) : IStoryActionWalkThoughDelegate
}
