/*
 * Passes the data bridge's active and completed task LiveData through unchanged and starts task
 * fetches on viewModelScope.
 */
package com.lorlemex.mintlive.tasktracker.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
internal class MintLiveTaskListViewModel @Inject constructor(
    private val dataBridge: TaskTrackerDataBridge,
) : ViewModel() {

    fun fetchTaskList() {
        // The coroutine is cancelled when this ViewModel is cleared; repeated calls each launch a
        // separate fetch.
        viewModelScope.launch {
            dataBridge.fetchTasks()
        }
    }

    fun getActiveTasks(): LiveData<List<MintLiveTask>> = dataBridge.activeTasks
    fun getCompletedTasks(): LiveData<List<MintLiveTask>> = dataBridge.completedTasks
}
