/*
 * Contract between the UI layer and the task repository: observable task lists filtered by state,
 * a fetched flag, and suspend calls that change tasks and report success.
 */
package com.lorlemex.mintlive.tasktracker.domain.usecase

import androidx.lifecycle.LiveData
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask

interface TaskTrackerDataBridge {

    var areTasksFetched: Boolean

    val topThreeTasks: LiveData<List<MintLiveTask>>

    val activeTasks: LiveData<List<MintLiveTask>>

    val completedTasks: LiveData<List<MintLiveTask>>

    suspend fun fetchTasks()

    suspend fun updateTask(taskId: String, isComplete: Boolean): Boolean

    suspend fun deleteTask(taskId: String): Boolean
}
