/*
 * Lets the user pick a target credit score on a seek bar and hands the chosen score to the hosting
 * activity. The starting point is the current score from the navigation arguments. onViewCreated
 * binds the views and the save handler, then calls initUi. initUi shows the current score,
 * installs a listener that keeps user selections between the current score's position and a fixed
 * cap, and animates the bar to the current score. Analytics events are sent when the screen
 * resumes and when save is tapped.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.intuit.goals.R
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragmentParent
import com.intuit.goals.utils.GoalsUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MercurySetCreditScoreGoalFragment : Hilt_MercurySetCreditScoreGoalFragment(
    R.layout.mint_goals_fragment_set_credit_score_mercury
) {
    /**
     * Injected by Hilt before onViewCreated runs, where the click and display logging uses it.
     */
    @Inject
    lateinit var logger: Logger

    /**
     * These views are assigned in onViewCreated, so reading them any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var creditScoreSeekbar: AppCompatSeekBar
    lateinit var saveButton: Button
    lateinit var currentScoreTv: TextView
    /**
     * navArgs builds this lazily from the fragment's arguments through fromBundle, so a missing
     * currentCreditScore throws on first access in onViewCreated.
     */
    val args: MercurySetCreditScoreGoalFragmentArgs by navArgs()

    /**
     * Fires on every resume, so coming back to this screen records another view event; it is
     * skipped when there is no context.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            BeaconingUtil.onTagWithDynamicPropsEvent(
                "Features.CreditScoreGoals.SetScoreScreenViewed",
                it,
                mutableMapOf(
                    "ui_object" to "screen",
                    "task_name" to "goal_set",
                    "task_status" to "started"
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.back_btn)
            .setOnClickListener { findNavController().navigateUp() }

        creditScoreSeekbar = view.findViewById(R.id.set_cs_goal_seekbar)

        saveButton = view.findViewById(R.id.create_cs_goal_btn)
        saveButton.setOnClickListener {
            logger.log(TAG, "Save button clicked")
            context?.let {
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    "Features.CreditScoreGoals.SetScoreScreenEngaged",
                    it,
                    mutableMapOf(
                        "ui_object_detail" to "go_forward|${saveButton.text}",
                        "screen_object_state" to "monthly_cs_goal:${
                            GoalsUtil.progressToScore(
                                creditScoreSeekbar.progress
                            )
                        }"
                    )
                )
            }
            // Disabled to block repeat taps while the parent handles the score. Only the
            // failure-dismiss callback below turns it back on, and that callback never runs if the
            // activity is not a MercurySetCreditScoreGoalFragmentParent.
            saveButton.isEnabled = false
            (activity as? MercurySetCreditScoreGoalFragmentParent)?.creditScoreSet(
                GoalsUtil.progressToScore(creditScoreSeekbar.progress)
            ) { _, _ ->
                logger.log(TAG, "Credit score failure modal dismissed")
                saveButton.isEnabled = true
            }
        }
        currentScoreTv = view.findViewById(R.id.set_cs_goal_current_score)

        // Must run after every view above is bound, because initUi's listener and animation read
        // creditScoreSeekbar, saveButton and currentScoreTv.
        initUi(args.currentCreditScore)
    }

    private fun initUi(currentScore: Int) {
        logger.log(TAG, "Set credit score goal shown.")
        currentScoreTv.text = currentScore.toString()

        creditScoreSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Recomputed on every progress change, including the animated ones, so the label
                // follows the bar's position converted back to a score.
                view?.findViewById<TextView>(R.id.set_cs_goal_selected_score)?.text =
                    GoalsUtil.progressToScore(creditScoreSeekbar.progress).toString()
                val currentScoreProgress = GoalsUtil.scoreToProgress(currentScore)
                // Strictly greater than the current position, so leaving the bar at the current
                // score keeps save disabled.
                saveButton.isEnabled = creditScoreSeekbar.progress > currentScoreProgress
                // Make sure progress is within desired bounds
                if (fromUser) {
                    // Only drags are clamped, not programmatic moves. Assigning progress here
                    // calls this listener again with fromUser false, which refreshes the label and
                    // button for the clamped value. For example, if the current score maps to 600
                    // and the user drags to 400, the bar snaps back to 600 and save stays
                    // disabled.
                    when {
                        creditScoreSeekbar.progress < currentScoreProgress -> {
                            creditScoreSeekbar.progress = currentScoreProgress
                        }
                        // A fixed ceiling on user-chosen progress, applied whatever the bar's own
                        // maximum is.
                        creditScoreSeekbar.progress > 1550 -> {
                            creditScoreSeekbar.progress = 1550
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // no-op
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // no-op
            }
        })

        // The listener is installed first so the label and save button update while the bar
        // animates to the current score.
        AnimationUtilities.animateProgress(
            creditScoreSeekbar,
            GoalsUtil.scoreToProgress(currentScore)
        )
    }

    companion object {
        const val TAG = "MercurySetCreditScoreGoalFragment"
    }
}
