/*
 * Serves task list reads, task updates and task deletions by passing a data-layer operation for
 * each request to the injected DataLayer. The networked result is then turned into an
 * OperationResult by DataLayerHelper.handleGraphQLResponse. Each method makes one round trip and
 * keeps no state between calls.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.service

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.lorlemex.mintlive.common.utils.DataLayerHelper
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.TaskTrackerDataSource
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation.DeleteTaskOperation
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation.GetTaskListOperation
import com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.operation.UpdateTaskOperation

import javax.inject.Inject

class TaskTrackerGraphQLDataSourceImpl @Inject constructor(
        private val dataLayer: DataLayer
) : TaskTrackerDataSource {
    override suspend fun getFullTaskList(): OperationResult<List<MintLiveTask>> {
        // The result of perform is cast directly to NetworkedOperationResult, so any other result
        // type throws ClassCastException here instead of reaching the helper.
        return DataLayerHelper.handleGraphQLResponse(dataLayer.perform(GetTaskListOperation()) as NetworkedOperationResult)
    }

    override suspend fun updateTask(taskId: String, isComplete: Boolean): OperationResult<MintLiveTask> {
        // Both arguments go unchanged into UpdateTaskOperation, and the same cast-and-convert path
        // as the list query yields a single MintLiveTask.
        return DataLayerHelper.handleGraphQLResponse(dataLayer.perform(UpdateTaskOperation(taskId, isComplete)) as NetworkedOperationResult)
    }

    override suspend fun deleteTask(taskId: String): OperationResult<MintLiveTask> {
        return DataLayerHelper.handleGraphQLResponse(dataLayer.perform(DeleteTaskOperation(taskId)) as NetworkedOperationResult)
    }
}
