/*
 * Declares suspend operations to fetch all tasks, set one task's completion state and delete a
 * task, each with a nullable result.
 */
package com.lorlemex.mintlive.tasktracker.data.repository

import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask

interface TaskTrackerRepository {

    suspend fun getFullTaskList(): List<MintLiveTask>?

    suspend fun updateTask(taskId: String, isComplete: Boolean): MintLiveTask?

    suspend fun deleteTask(taskId: String): MintLiveTask?

}
