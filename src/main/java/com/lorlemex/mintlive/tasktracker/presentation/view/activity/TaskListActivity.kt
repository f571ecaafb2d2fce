/*
 * Shows the user's tasks on two tabs, with the first tab for active tasks and any other for
 * completed ones, and sends a beacon event each time a tab's contents are drawn. The view model
 * supplies two observed lists, and each observer caches its list and redraws only when the list
 * has changed and its own tab is selected. Selecting or reselecting a tab redraws straight from
 * the cached lists. Every redraw goes through showCorrectTabContents, which picks the list, hands
 * it to the adapter through updateTaskList and sends the beacon.
 */
package com.lorlemex.mintlive.tasktracker.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.common.utils.BeaconingUtil
import com.lorlemex.mintlive.constants.BeaconingConstants
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.adapter.TaskListAdapter
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskListViewModel
import com.lorlemex.util.TAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TaskListActivity : Hilt_TaskListActivity() {
    private val viewModel: MintLiveTaskListViewModel by viewModels()
    private var recyclerView: RecyclerView? = null
    private var adapter: TaskListAdapter? = null

    /**
     * Cached lists start empty, so a first emission of an empty list compares equal, counts as
     * unchanged and triggers no redraw or beacon.
     */
    private var activeTasks: List<MintLiveTask> = listOf()
    private var completeTasks: List<MintLiveTask> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_live_task_list_activity)
        setTitle(R.string.task_list_activity_title)
        val tabs: TabLayout = findViewById(R.id.task_tabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                showCorrectTabContents(tabs)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Reselecting the current tab redraws the same list and sends the beacon again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                showCorrectTabContents(tabs)
            }
        })

        recyclerView = findViewById(R.id.list_content)
        recyclerView?.layoutManager = LinearLayoutManager(this@TaskListActivity)
        adapter = TaskListAdapter()
        recyclerView?.adapter = adapter

        viewModel.getActiveTasks().observe(this, object : Observer<List<MintLiveTask>> {
            override fun onChanged(taskList: List<MintLiveTask>) {
                // List equality means a new emission with the same contents skips the redraw and
                // the duplicate beacon.
                val tasksChanged = (activeTasks != taskList)
                activeTasks = taskList
                if (isActiveTabSelected(tabs) && tasksChanged) {
                    showCorrectTabContents(tabs)
                }
            }
        })

        viewModel.getCompletedTasks().observe(this, object : Observer<List<MintLiveTask>> {
            override fun onChanged(taskList: List<MintLiveTask>) {
                val tasksChanged = (completeTasks != taskList)
                completeTasks = taskList
                if (!isActiveTabSelected(tabs) && tasksChanged) {
                    showCorrectTabContents(tabs)
                }
            }
        })
    }

    override fun applyV4Theme(): Boolean {
        // The v4 theme applies when either the parent's Mercury check or the parent's own v4 check
        // passes, while this class reports Mercury as off.
        return super.applyMercuryTheme() || super.applyV4Theme()
    }

    override fun applyMercuryTheme(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Fetching in onStart rather than onCreate reloads the tasks each time the screen comes
        // back into view.
        viewModel.fetchTaskList()
    }

    private fun isActiveTabSelected(tabs: TabLayout) : Boolean {
        // Any position other than 0 counts as the completed tab, including -1 when no tab is
        // selected.
        return tabs.selectedTabPosition == 0
    }

    private fun showCorrectTabContents(tabs: TabLayout) {
        // These defaults describe the active tab and are replaced only in the completed branch, so
        // the beacon always matches the list that was drawn.
        var screen_object_topic = BeaconingConstants.ScreenObjectTopic.active_tasks
        var screen_object_state = BeaconingUtil.getTaskIdList(activeTasks)
        if (isActiveTabSelected(tabs)) {
            updateTaskList(activeTasks, false)
        } else {
            updateTaskList(completeTasks, true)
            screen_object_topic = BeaconingConstants.ScreenObjectTopic.completed_tasks
            screen_object_state = BeaconingUtil.getTaskIdList(completeTasks)
        }

        var beaconAttrs = mutableMapOf(
            "screen_object_state" to screen_object_state,
            "sm_screen_object_topic" to screen_object_topic.name
        )

        MintLiveBeaconingConfig.beaconEvent(
            this@TaskListActivity,
            "Screens.LiveExpertAllTasks.Viewed.Content",
            beaconAttrs as Map<String, String>
        )
    }

    /**
     * A null or empty list shows the tab's placeholder text and clears the adapter with null.
     * Otherwise the placeholder is hidden and the list is passed on. Either way the whole list is
     * rebound.
     */
    private fun updateTaskList(tasks: List<MintLiveTask>?, isCompleted: Boolean) {
        val tv = findViewById<TextView>(R.id.no_tasks_tv)
        if (tasks.isNullOrEmpty()) {
            tv.text = getString(
                when (isCompleted) {
                    true -> R.string.no_complete_tasks
                    false -> R.string.no_active_tasks
                }
            )
            tv.visibility = TextView.VISIBLE
            adapter?.setTaskData(null, isCompleted)
        } else {
            tv.visibility = TextView.GONE
            adapter?.setTaskData(tasks, isCompleted)
        }
        adapter?.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // The explicit intent names the class by string, and FLAG_ACTIVITY_NEW_TASK lets
            // callers start it from a context that is not an activity.
            val taskListActivity = Intent()
            taskListActivity.setClassName(
                context,
                "com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskListActivity"
            )
            taskListActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(taskListActivity)
        }
    }

    override fun getTrackingScreenName(): String = TAG
}
