/*
 * Renders three task lists from the injected data bridge into text views and lets two buttons mark
 * the custom to-do tasks among the top three as complete or active. onViewCreated binds the views,
 * attaches observers tied to the view lifecycle, wires the buttons and starts the first fetch.
 * Later fetches, run after successful updates, push new lists through the same observers.
 */
package com.lorlemex.mintlive.testingHelpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.intuit.mintlive.apollo.type.TaskType
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridge
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Test screen for getting and rendering data from Task Tracker in Mint Live.
 */
@AndroidEntryPoint
class MintLiveTestTaskTrackerFragment : MintLiveFragment() {

    var topThreeTextView: TextView? = null
    var activeTextView: TextView? = null
    var completedTextView: TextView? = null

    @Inject
    lateinit var dataBridge: TaskTrackerDataBridge

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.mint_live_demo_task_tracker_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topThreeTextView = view.findViewById(R.id.top_three_tasks_display_text)
        activeTextView = view.findViewById(R.id.active_tasks_display_text)
        completedTextView = view.findViewById(R.id.completed_tasks_display_text)
        // Null emissions are skipped, so each view keeps its previous text, while an empty list
        // renders as an empty string.
        dataBridge.topThreeTasks.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                topThreeTextView?.text = getDisplayText(response)
            }
        }
        dataBridge.activeTasks.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                activeTextView?.text = getDisplayText(response)
            }
        }
        dataBridge.completedTasks.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                completedTextView?.text = getDisplayText(response)
            }
        }
        val completeTaskButton = view.findViewById<Button>(R.id.mint_live_update_task_complete_button)
        // Passing true asks for the tasks to be marked complete, and passing false asks for them
        // to be marked active again.
        completeTaskButton?.setOnClickListener { updateTask(true) }
        val activeTaskButton = view.findViewById<Button>(R.id.mint_live_update_task_active_button)
        activeTaskButton?.setOnClickListener { updateTask(false) }

        lifecycleScope.launch {
            dataBridge.fetchTasks()
        }
    }

    /**
     * Builds one line per task joined with newlines, so two tasks give two lines; a missing type
     * prints as the text null through the string template.
     */
    private fun getDisplayText(response: List<MintLiveTask>): String {
        return response.joinToString("\n") {
            "id: ${it.id} type: ${it.type?.rawValue()} isActive: ${it.isActive} isCompleted: ${it.isCompleted}"
        }
    }

    private fun updateTask(isComplete: Boolean) {
        // Reads the value already held for the top three rather than fetching, so if no list has
        // arrived yet the value is null and a click does nothing.
        val tasks = dataBridge.topThreeTasks.value
        tasks?.forEach {
            if (it.type == TaskType.CUSTOM_TODO_TASK) {
                // Each matching task gets its own coroutine, so each successful update triggers
                // its own refetch, and a failed update leaves the lists as they are until the next
                // fetch.
                lifecycleScope.launch {
                    val isSuccess = dataBridge.updateTask(it.id, isComplete)
                    if (isSuccess) {
                        dataBridge.fetchTasks()
                    }
                }
            }
        }
    }
}
