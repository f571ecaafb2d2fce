/*
 * Implements the repository over one TaskTrackerDataSource that the factory builds, turning each
 * OperationResult into a plain nullable value. Each method passes its arguments to the matching
 * data source call. On an error state it logs an app-shell error with its own event name and an
 * operation tag, then returns null. Otherwise it returns the result's data.
 */
package com.lorlemex.mintlive.tasktracker.data.repository

import android.content.Context
import com.lorlemex.mintlive.common.utils.DataLayerHelper
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource
import com.lorlemex.mintlive.tasktracker.di.factory.TaskTrackerDataSourceFactory
import com.lorlemex.mintlive.testingHelpers.MockUtils
import com.lorlemex.shared.appshell.ext.LoggingHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class TaskTrackerRepositoryImpl @Inject constructor(
    private val dataSourceFactory: TaskTrackerDataSourceFactory,
    @ApplicationContext private val context: Context
) : TaskTrackerRepository {

    /**
     * Built on first use, so MockUtils.habitsMockEnabled is read only once per instance; changing
     * it later does not switch this repository's source.
     */
    private val dataSource: TaskTrackerDataSource by lazy {
        dataSourceFactory.create(MockUtils.habitsMockEnabled)
    }

    override suspend fun getFullTaskList(): List<MintLiveTask>? {
        val operationResult = dataSource.getFullTaskList()
        // On failure the error details go only to the log, through an event map that
        // DataLayerHelper builds from the result and the tag, so callers see nothing but null.
        if (operationResult.isErrorState()) {
            LoggingHelper.appShellLogError(
                context,
                "mint_live_get_task_list_error",
                with(DataLayerHelper) { operationResult.getEventMap("get_all_tasks") }
            )
            return null
        }
        return operationResult._data
    }

    /**
     * Handles errors the same way as getFullTaskList; only the event name and the tag differ.
     */
    override suspend fun updateTask(taskId: String, isComplete: Boolean): MintLiveTask? {
        val operationResult = dataSource.updateTask(taskId, isComplete)
        if (operationResult.isErrorState()) {
            LoggingHelper.appShellLogError(
                context,
                "mint_live_update_task_error",
                with(DataLayerHelper) { operationResult.getEventMap("update_task") }
            )
            return null
        }
        return operationResult._data
    }

    override suspend fun deleteTask(taskId: String): MintLiveTask? {
        val operationResult = dataSource.deleteTask(taskId)
        if (operationResult.isErrorState()) {
            LoggingHelper.appShellLogError(
                context,
                "mint_live_delete_task_error",
                with(DataLayerHelper) { operationResult.getEventMap("delete_task") }
            )
            return null
        }
        return operationResult._data
    }

}
