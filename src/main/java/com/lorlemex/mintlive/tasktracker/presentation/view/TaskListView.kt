/*
 * Builds a task summary card inside this LinearLayout without using a RecyclerView. updateTasks
 * inflates the card layout once. On every call it rebuilds the card's list_content container from
 * the given tasks, adding one bound row per task or a placeholder view when there are none, and it
 * wires the see-all link.
 */
package com.lorlemex.mintlive.tasktracker.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.databinding.MintLiveTaskItemBinding
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskListActivity

import kotlin.jvm.JvmOverloads

class TaskListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun updateTasks(
        context: Context,
        tasks: List<MintLiveTask>
    ) {
        // The card is inflated only while list_content is still missing, so repeated calls reuse
        // the same card instead of stacking copies.
        var root: View = if (findViewById<View>(R.id.list_content) != null) this
        else LayoutInflater.from(context)
            .inflate(R.layout.mint_live_task_item_card, this, true)
        var listContent = root?.findViewById<LinearLayout>(R.id.list_content)
        // Clearing first makes the container mirror only the latest list.
        listContent?.removeAllViews()
        for (task in tasks.withIndex()) {
            val binding: MintLiveTaskItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.mint_live_task_item,
                listContent,
                false
            )
            binding.setText(task.value.name)
            binding.root.findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
                TaskDetailsActivity.startActivity(binding.root.context, task.value)
            }
            // The last item has no divider below it
            if (task.index + 1 == tasks.size) {
                // INVISIBLE keeps the divider's space in the layout. For example, with three tasks
                // only the row at index 2 hides its divider.
                binding.root.findViewById<View>(R.id.task_divider).visibility =
                    View.INVISIBLE
            }
            listContent?.addView(binding.root)
        }

        // An empty list adds no rows in the loop, so this placeholder becomes the only child.
        if (tasks.isEmpty()) listContent?.addView(
            LayoutInflater.from(context)
                .inflate(R.layout.mint_live_no_task_view, listContent, false)
        )

        // The listener opens the full list screen whatever tasks were passed in, and it is set
        // again on each call.
        root.findViewById<TextView>(R.id.see_all_tasks).setOnClickListener {
            TaskListActivity.startActivity(context)
        }
    }
}
