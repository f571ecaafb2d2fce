/*
 * Keeps a single task list in a companion-level LiveData, so every instance and clearData share
 * it. Fetch, update and delete call the repository first and post a changed list only when the
 * call succeeds. The three exposed lists are derived views that recompute whenever that list
 * changes.
 */
package com.lorlemex.mintlive.tasktracker.domain.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.repository.TaskTrackerRepository
import javax.inject.Inject

class TaskTrackerDataBridgeImpl @Inject constructor(
    private val repository: TaskTrackerRepository
) : TaskTrackerDataBridge {

    override var areTasksFetched: Boolean = false

    /**
     * Active tasks in repository order, cut to the first three; a null isActive counts as
     * inactive.
     */
    override val topThreeTasks: LiveData<List<MintLiveTask>> =
        Transformations.map(tasks) { tasks ->
            tasks.filter { task -> task.isActive == true }.take(3)
        }

    override val activeTasks: LiveData<List<MintLiveTask>> =
        Transformations.map(tasks) { tasks ->
            tasks.filter { task -> task.isActive == true }
        }

    override val completedTasks: LiveData<List<MintLiveTask>> =
        Transformations.map(tasks) { tasks ->
            tasks.filter { task -> task.isCompleted == true }
        }

    override suspend fun fetchTasks() {
        areTasksFetched = false
        val newTaskList = repository.getFullTaskList()
        // Set even when the repository returned null.
        areTasksFetched = true
        // A null result keeps the current list, or an empty one if none is held. For example, a
        // null fetch over two held tasks reposts those same two.
        tasks.postValue(newTaskList?.toMutableList() ?: tasks.value ?: ArrayList())
    }

    override suspend fun updateTask(taskId: String, isComplete: Boolean): Boolean {
        val updateTaskResult = repository.updateTask(taskId = taskId, isComplete = isComplete)
        // Success needs a returned task whose completion state matches the request, not just a
        // non-null reply.
        val isUpdated = updateTaskResult != null && updateTaskResult.isCompleted == isComplete

        if (isUpdated) {
            val taskList = tasks.value
            if (taskList != null) {
                taskList.firstOrNull { task -> task.id == taskId }?.let { task ->
                    task.isCompleted = isComplete
                    task.isActive = !isComplete
                }
                tasks.postValue(taskList)
            }
        }
        return isUpdated
    }

    override suspend fun deleteTask(taskId: String): Boolean {
        val deleteTaskResult = repository.deleteTask(taskId = taskId)
        val isDeleted = deleteTaskResult?.isDeleted == true
        if (isDeleted) {
            // Works on a copy; if no list has been posted yet, nothing is posted.
            tasks.value?.toMutableList()?.apply {
                removeAll { task -> task.id == taskId }
                tasks.postValue(this)
            }
        }
        return isDeleted
    }

    companion object {
        private val tasks = MutableLiveData<List<MintLiveTask>>()

        fun clearData() {
            tasks.postValue(emptyList())
        }
    }
}
