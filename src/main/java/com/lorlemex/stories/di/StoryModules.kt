/*
 * Supplies the singleton-component bindings that need construction code. Two IDataSource
 * implementations are told apart only by qualifiers: one reads the bundled weekly mock resource
 * with Gson, the other goes through the data layer with the network operation. An unqualified
 * IDataSource request matches neither provider. The module also supplies the convertor selector,
 * the weekly experiment manager and the share snapshot delegate.
 */
package com.lorlemex.stories.di

import android.content.Context
import com.google.gson.Gson
import com.intuit.datalayer.DataLayer
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector
import com.lorlemex.stories.data.v4os.repository.datasource.IDataSource
import com.lorlemex.stories.data.v4os.repository.datasource.MockDataSource
import com.lorlemex.stories.data.v4os.repository.datasource.RemoteDataSource
import com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.GetStoriesFromNetworkOperation
import com.lorlemex.stories.presentation.delegate.ShareSnapDelegate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class StoryModules {

    @Provides
    @StoriesMockDataSource
    fun providesWeeklyMoveMintMockDataSource(context : Context,
                                             gson: Gson): IDataSource {
        return MockDataSource(
                context, R.raw.weekly_mock_data, gson
        )
    }

    @Provides
    @StoriesRemoteDataSource
    fun providesWeeklyMoveMintsRemoteDataSource(reporter: IReporter,
                                                dataLayer: DataLayer,
                                                getStoriesFromNetworkOperation: GetStoriesFromNetworkOperation):
            IDataSource {
        return RemoteDataSource(reporter, dataLayer, getStoriesFromNetworkOperation)
    }

    /**
     * Singleton, so every consumer shares one ConvertorSelector built from the injected context.
     */
    @Provides
    @Singleton
    fun provideConvertorSelector(context : Context) : ConvertorSelector {
        return ConvertorSelector(context)
    }

    /**
     * Unscoped, so each injection creates a new BooleanExperimentManager for WEEKLY_MOVEMINT.
     */
    @WeeklyStoryExperimentManagerQualifier
    @Provides
    fun provideWeeklyMoveMintExperiment() : IBooleanExperimentManager {
        return BooleanExperimentManager(WEEKLY_MOVEMINT)
    }

    /**
     * Singleton. Its ISnapViewGenerator comes from the SnapViewGenerator binding in
     * StoriesDelegateModule.
     */
    @Provides
    @Singleton
    fun provideShateSnapDelegate(snapViewGenerator: ISnapViewGenerator,
                                 reporter: IReporter) : IShareSnapDelegate {
        return ShareSnapDelegate(snapViewGenerator, reporter)
    }
}
