/*
 * Contract that turns a mocking flag into the task tracker data source to use.
 */
package com.lorlemex.mintlive.tasktracker.di.factory

import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource

interface TaskTrackerDataSourceFactory {

    fun create(
        shouldMockHabitsSvc: Boolean
    ): TaskTrackerDataSource
}
