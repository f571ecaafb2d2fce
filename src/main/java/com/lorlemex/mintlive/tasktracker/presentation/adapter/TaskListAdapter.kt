/*
 * Feeds a RecyclerView from a private task list: setTaskData replaces the list and one shared
 * completed flag, and each row is bound with its own task plus that same flag.
 */
package com.lorlemex.mintlive.tasktracker.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.databinding.MintLiveTaskItemBinding
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.viewHolder.TaskListViewHolder

class TaskListAdapter : RecyclerView.Adapter<TaskListViewHolder>() {

    /**
     * Applies to every row alike, and each setTaskData call resets it, to false when the argument
     * is left out.
     */
    private var isCompleted: Boolean = false
    private val taskList: MutableList<MintLiveTask> = mutableListOf()

    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun onBindViewHolder(holder: TaskListViewHolder, position: Int) {
        holder.bind(taskList[position], isCompleted)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListViewHolder {
        val binding: MintLiveTaskItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.mint_live_task_item,
            parent,
            false
        )
        return TaskListViewHolder(binding)
    }

    /**
     * The list is cleared first, so passing null empties the adapter instead of keeping old rows,
     * and getItemCount then returns 0.
     */
    fun setTaskData(list: List<MintLiveTask>?, isCompleted: Boolean = false) {
        taskList.clear()
        if (list != null) taskList.addAll(list)
        this.isCompleted = isCompleted
    }
}
