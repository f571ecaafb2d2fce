/*
 * Holds the task chosen for a details screen and turns it into display values: the formatted
 * creation date, the first advice summary, and a visibility that hides the description when it is
 * absent. Completion updates go straight to the data bridge.
 */
package com.lorlemex.mintlive.tasktracker.presentation.viewmodel

import android.view.View

import androidx.lifecycle.ViewModel

import com.lorlemex.mintlive.common.utils.FormattingUtil
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class MintLiveTaskDetailsViewModel @Inject constructor(
    private val dataBridge: TaskTrackerDataBridge,
) : ViewModel() {

    /**
     * Stays null until a caller assigns it; the getters then return null or GONE instead of
     * throwing.
     */
    var task: MintLiveTask? = null

    // Falls back to a placeholder task with only an id when none is set
    fun task(): MintLiveTask = task ?: MintLiveTask("id")

    fun getTaskDate(): String? = task?.creationTime?.let { with(FormattingUtil) { it.toFormattedDateString() } }
    fun getTaskDescription(): String? = task?.advices?.getOrNull(0)?.summary
    fun getDescriptionVisibility() = if (getTaskDescription() != null) View.VISIBLE else View.GONE

    suspend fun updateTask(taskId: String, isComplete: Boolean): Boolean =
        dataBridge.updateTask(taskId, isComplete)
}
