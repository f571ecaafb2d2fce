/*
 * Builds the task id summary string and the detail payload for a task's confirmation button; the
 * payload's topic and button text switch on whether the task is active. The nested data classes
 * only hold these string fields.
 */
package com.lorlemex.mintlive.common.utils

import com.lorlemex.mintlive.constants.BeaconingConstants.ButtonType
import com.lorlemex.mintlive.constants.BeaconingConstants.ScreenObjectTopic
import com.lorlemex.mintlive.constants.BeaconingConstants.UIObjectDetail
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask

object BeaconingUtil {

    private val taskIdPrefix: String = "task_id:"
    private val taskIdDivider: String = ","

    /**
     * Appends each id followed by a comma, then trims the final comma. For ids "a" and "b" the
     * result is "task_id:a,b", and a null or empty list gives "task_id:".
     */
    fun getTaskIdList(tasks: List<MintLiveTask>?): String {
        var taskIdList = taskIdPrefix
        tasks?.forEach {
            taskIdList += "${it.id}$taskIdDivider"
        }
        return taskIdList.removeSuffix(taskIdDivider)
    }

    /**
     * A null isActive counts as not active, so the task gets the completed topic and the
     * mark-as-active text. Each value is an enum constant's name.
     */
    fun getTaskTrackerBeaconingDetailsObject(task: MintLiveTask) = TaskTrackerBeaconingDetailsObject(
        taskId = task.id,
        topic = if (task.isActive == true) {
            ScreenObjectTopic.active_tasks.name
        } else {
            ScreenObjectTopic.completed_tasks.name
        },
        type = ButtonType.confirmation.name,
        button_text = if (task.isActive == true) {
            UIObjectDetail.mark_as_completed.name
        } else {
            UIObjectDetail.mark_as_active.name
        }
    )

    data class TaskTrackerBeaconingDetailsObject(
        val taskId: String,
        val topic: String,
        val type: String,
        val button_text: String
    )

    data class ButtonBeaconingObject(
        val type: String,
        val button_text: String? = ""
    )
}
