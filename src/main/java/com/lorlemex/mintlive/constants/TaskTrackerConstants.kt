/*
 * Holds class names of the task tracker activities and one user-facing retry message.
 */
package com.lorlemex.mintlive.constants

object TaskTrackerConstants {
    const val ACTIVITY_TASK_DETAILS =
        "com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity"
    /**
     * This is display text, unlike EventConstants.UPDATE_TASK_ERROR of the same name, which is an
     * event name.
     */
    const val UPDATE_TASK_ERROR: String = "Please try marking this task again."

    const val ACTIVITY_TASK_LIST =
        "com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskListActivity"

    const val ACTIVITY_TASK_COMPLETION =
        "com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskCompletionActivity"

}
