package com.lorlemex.mintlive.tasktracker.data.repository.datasource

import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult

/**
 * Each result carries an error state that callers check before reading its data.
 */
interface TaskTrackerDataSource {

    /**
     * Fetch current full list of tasks from data source
     */
    suspend fun getFullTaskList(): OperationResult<List<MintLiveTask>>

    /**
     * Update status of task with [taskId] to [isComplete]
     */
    suspend fun updateTask(
        taskId: String, isComplete: Boolean
    ): OperationResult<MintLiveTask>

    /**
     * Delete task with specified [taskId]
     */
    suspend fun deleteTask(taskId: String): OperationResult<MintLiveTask>

}
