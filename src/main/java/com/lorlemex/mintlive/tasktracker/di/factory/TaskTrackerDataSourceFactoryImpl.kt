/*
 * Chooses between two data sources that the injector supplies up front under separate qualifiers.
 * Neither is built lazily, so both exist even when only one is used.
 */
package com.lorlemex.mintlive.tasktracker.di.factory

import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource
import com.lorlemex.mintlive.tasktracker.di.annotation.TaskTrackerDataSourceQualifier
import com.lorlemex.mintlive.tasktracker.di.annotation.TaskTrackerDataSourceTestQualifier
import javax.inject.Inject

/**
 * Returns the test data source when mocking is requested, otherwise the real one.
 */
class TaskTrackerDataSourceFactoryImpl @Inject constructor(
    @TaskTrackerDataSourceQualifier private val dataSource: TaskTrackerDataSource,
    @TaskTrackerDataSourceTestQualifier private val testDataSource: TaskTrackerDataSource
) : TaskTrackerDataSourceFactory {

    /**
     * Each call with the same flag hands back the same injected instance.
     */
    override fun create(
        shouldMockHabitsSvc: Boolean
    ) = if (shouldMockHabitsSvc) testDataSource else dataSource
}
