/*
 * Shows one task-tracker task, which arrives as a serialized extra, and lets the user mark it
 * complete or active again. onCreate reads the task, inflates the details layout into the activity
 * root and passes both to updateUI. updateUI puts the task on the shared view model, wires the two
 * action buttons to handleTaskCta and sends a "viewed" analytics beacon. handleTaskCta sends a
 * "clicked" beacon and asks the view model to update the task in a coroutine. On success it may
 * open the completion screen and then closes; on failure it shows a snackbar and sends an error
 * beacon.
 */
package com.lorlemex.mintlive.tasktracker.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import com.google.android.material.button.MaterialButton
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.common.presentation.view.MintLiveErrorSnackbar
import com.lorlemex.mintlive.common.utils.BeaconingUtil
import com.lorlemex.mintlive.databinding.MintLiveTaskDetailsFragmentBinding
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.viewmodel.MintLiveTaskDetailsViewModel
import com.lorlemex.util.TAG
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TaskDetailsActivity : Hilt_TaskDetailsActivity() {

    /**
     * Scoped to this activity, so updateTask and the bound layout use the same instance.
     */
    private val viewModel: MintLiveTaskDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mint_live_task_details_activity)
        setupActionBar(findViewById(R.id.root))
        title = null
        val view = findViewById<LinearLayout>(R.id.root)
        val binding = DataBindingUtil.inflate<MintLiveTaskDetailsFragmentBinding>(
            LayoutInflater.from(this),
            R.layout.mint_live_task_details_fragment,
            view,
            false
        )
        // The intent must carry a MintLiveTask under EXTRA_TASK; a missing or other-typed extra
        // makes this cast throw.
        with(intent.getSerializableExtra(EXTRA_TASK) as MintLiveTask) {
            view.removeView(binding.root)
            view.addView(binding.root)
            updateUI(this, binding)
        }
    }

    private fun updateUI(task: MintLiveTask, binding: MintLiveTaskDetailsFragmentBinding) {
        // The task is set before the binding gets the view model, so the view model already holds
        // it when bound.
        viewModel.task = task
        binding.taskViewModel = viewModel
        // Built once and reused by the viewed beacon and both button clicks.
        val beaconingDetailsObjectTask = BeaconingUtil.getTaskTrackerBeaconingDetailsObject(task)
        // Both buttons call the same handler, and the task's isActive state picks the action.
        findViewById<MaterialButton>(R.id.task_detail_complete_cta).setOnClickListener {
            handleTaskCta(task, binding, beaconingDetailsObjectTask)
        }
        findViewById<Button>(R.id.task_detail_active_cta).setOnClickListener {
            handleTaskCta(task, binding, beaconingDetailsObjectTask)
        }
        MintLiveBeaconingConfig.beaconEvent(
            this,
            "Screens.LiveExpertTaskDetail.Viewed.Content",
            lookupData = beaconingDetailsObjectTask
        )
    }

    fun handleTaskCta(
        task: MintLiveTask,
        binding: MintLiveTaskDetailsFragmentBinding,
        taskTrackerBeaconingDetailsObject: BeaconingUtil.TaskTrackerBeaconingDetailsObject
    ) {
        MintLiveBeaconingConfig.beaconEvent(
            this,
            "Screens.LiveExpertTaskDetail.Clicked.Content",
            lookupData = taskTrackerBeaconingDetailsObject
        )
        // Runs in the lifecycle scope, so a pending update is cancelled when the activity is
        // destroyed.
        lifecycle.coroutineScope.launch {
            // A null isActive counts as false. For example, an active task calls updateTask(id,
            // true) and, if that succeeds, opens the completion screen; an inactive one calls
            // updateTask(id, false) and just closes.
            val willCompleteTask = task.isActive == true
            if (viewModel.updateTask(task.id, willCompleteTask)) {
                if (willCompleteTask) startActivity(
                    Intent().apply {
                        putExtra("task_id_extra", task.id)
                        setClassName(
                            this@TaskDetailsActivity,
                            "com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskCompletionActivity"
                        )
                    }
                )
                // Runs after any success, whether or not the completion screen was started.
                finish()
            } else {
                MintLiveErrorSnackbar(
                    text = "Please try marking this task again.",
                    parent = binding.root
                ).show()
                MintLiveBeaconingConfig.beaconEvent(
                    this@TaskDetailsActivity,
                    "Screens.LiveExpertTaskDetailError.Viewed.Content",
                    lookupData = taskTrackerBeaconingDetailsObject
                )
            }
        }
    }

    /**
     * Calls the superclass applyMercuryTheme, not the override below that returns false.
     */
    override fun applyV4Theme() = super.applyMercuryTheme() || super.applyV4Theme()

    override fun getTrackingScreenName(): String {
        return TAG
    }

    override fun applyMercuryTheme(): Boolean = false


    companion object {
        const val EXTRA_TASK = "task"

        @JvmStatic
        fun startActivity(context: Context, task: MintLiveTask) {
            context.startActivity(
                Intent().apply {
                    setClassName(
                        context,
                        "com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity"
                    )
                    // Needed so a non-activity context can start this screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The cast picks the Serializable putExtra overload, which is read back in
                    // onCreate.
                    putExtra(EXTRA_TASK, task as Serializable)
                }
            )
        }
    }
}
