/*
 * Hilt module, installed in the singleton component, that binds each task tracker interface to its
 * implementation. The two data source bindings share one return type and are told apart only by
 * qualifiers, which is how the factory receives both. The repository and bridge bindings are
 * unqualified. Only the bridge binding carries a singleton scope.
 */
package com.lorlemex.mintlive.tasktracker.di.module

import com.lorlemex.mintlive.tasktracker.data.repository.TaskTrackerRepository
import com.lorlemex.mintlive.tasktracker.data.repository.TaskTrackerRepositoryImpl
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.service.TaskTrackerGraphQLDataSourceImpl
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.service.test.TaskTrackerTestDataSourceImpl
import com.lorlemex.mintlive.tasktracker.di.annotation.TaskTrackerDataSourceQualifier
import com.lorlemex.mintlive.tasktracker.di.annotation.TaskTrackerDataSourceTestQualifier
import com.lorlemex.mintlive.tasktracker.di.factory.TaskTrackerDataSourceFactory
import com.lorlemex.mintlive.tasktracker.di.factory.TaskTrackerDataSourceFactoryImpl
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridgeImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
abstract class TaskTrackerModule {

    /**
     * Real source, injected wherever TaskTrackerDataSource is asked for with the matching
     * qualifier.
     */
    @Binds
    @TaskTrackerDataSourceQualifier
    abstract fun providesTaskTrackerDataSource(
        dataSource: TaskTrackerGraphQLDataSourceImpl
    ): TaskTrackerDataSource

    /**
     * Without its qualifier, this binding would clash with the one above as a duplicate binding.
     */
    @Binds
    @TaskTrackerDataSourceTestQualifier
    abstract fun providesTaskTrackerTestDataSource(
        dataSourceTestQualifier: TaskTrackerTestDataSourceImpl
    ): TaskTrackerDataSource

    @Binds
    abstract fun providesTaskTrackerDataSourceFactory(
        factory: TaskTrackerDataSourceFactoryImpl
    ): TaskTrackerDataSourceFactory

    @Binds
    abstract fun providesTaskTrackerRepository(
        repository: TaskTrackerRepositoryImpl
    ): TaskTrackerRepository

    /**
     * Scoped so every consumer shares one bridge and its areTasksFetched flag.
     */
    @Binds
    @Singleton
    abstract fun providesTaskTrackerDataBridge(
        bridge: TaskTrackerDataBridgeImpl
    ): TaskTrackerDataBridge
}
