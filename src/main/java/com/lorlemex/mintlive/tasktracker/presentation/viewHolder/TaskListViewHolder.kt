/*
 * Fills one task row with the task's name, a completed flag and a dated subtext. It also opens the
 * task's details screen when the row is tapped. The isCompleted flag from the adapter decides
 * whether the subtext shows the completion time or the creation time. The click listener is
 * registered through the AppDynamics instrumentation callback.
 */
package com.lorlemex.mintlive.tasktracker.presentation.viewHolder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.utils.FormattingUtil
import com.lorlemex.mintlive.databinding.MintLiveTaskItemBinding
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity

class TaskListViewHolder(
    val binding: MintLiveTaskItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(task: MintLiveTask?, isCompleted: Boolean) {
        binding.text = task?.name
        binding.isCompleted = isCompleted
        // A null task or timestamp leaves only the label, for example "Created " with its trailing
        // space.
        binding.subtext = if (isCompleted) {
            "Completed "+task?.completionTime?.let { with(FormattingUtil) { it.toFormattedDateString() } }.orEmpty()
        } else {
            "Created "+task?.creationTime?.let { with(FormattingUtil) { it.toFormattedDateString() } }.orEmpty()
        }
        InstrumentationCallbacks.setOnClickListenerCalled(
            binding.root.findViewById(R.id.root) as ConstraintLayout,
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A row bound with a null task still gets a listener, but tapping it does
                    // nothing.
                    if (task != null) {
                        TaskDetailsActivity.startActivity(binding.root.context, task)
                    }
                }
            }
        )
    }

}
