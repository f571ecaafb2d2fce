/*
 * Shows a one-off task completion screen. onCreate styles the toolbar, reads the task id from the
 * launching intent and loads a Lottie animation from a remote JSON file. onStart sends a
 * screen-view beacon carrying that id and starts playback, and the listener finishes the activity
 * when the animation ends.
 */
package com.lorlemex.mintlive.tasktracker.presentation.view.activity

import android.animation.Animator
import android.os.Bundle

import com.airbnb.lottie.LottieAnimationView
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.NordeLioBaseActivity

class TaskCompletionActivity : NordeLioBaseActivity() {

    companion object {
        /**
         * This is the key of the intent extra that onCreate reads the task id from.
         */
        const val TASK_ID_EXTRA = "task_id_extra"
        const val animationUrl: String = "https://assets.example/lottie/tasktracker/task-completion-animation.json"

    }

    /**
     * It keeps its initial value when the intent lacks the extra, and the onStart beacon sends
     * whatever it holds.
     */
    private lateinit var taskId: String
    private var animationView: LottieAnimationView? = null

    init {
        taskId = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mint_live_task_completion_activity)
        NavigationLayoutWrapper(null).updateToolbarStyle(
            this,
            false,
            false,
            true
        )

        intent.getStringExtra(TASK_ID_EXTRA)?.let {
            taskId = it
        }

        configureAnimation()
    }

    private fun configureAnimation() {
        // The lookup is nullable, and every later use goes through a safe call, so those calls are
        // skipped rather than throwing if the layout lacks this view.
        animationView = findViewById(R.id.animationView)
        animationView?.setAnimationFromUrl(animationUrl)

        // Close the screen once the completion animation has played
        animationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to the screen logs the view again and plays
        // the animation from the start.
        MintLiveBeaconingConfig.beaconEvent(
            context = this,
            "Screens.LiveExpertTaskComplete.Viewed.Content",
            lookupData = TaskCompleteBeaconingObject(taskId)
        )
        animationView?.playAnimation()
    }

    override fun getTrackingScreenName(): String = getTAG()
    override fun applyMercuryTheme() = false
    override fun applyV4Theme() = super.applyMercuryTheme() || super.applyV4Theme()

    /**
     * Wraps the task id as the lookup data attached to the beacon.
     */
    data class TaskCompleteBeaconingObject(val taskId: String)
}
