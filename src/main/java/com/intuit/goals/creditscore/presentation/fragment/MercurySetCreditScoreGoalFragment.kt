/*
 * Shows a screen where the user picks a target credit score on a seek bar that starts at their
 * current score, then passes the chosen score to the hosting activity. onViewCreated finds the
 * views and wires the back and save buttons, then initUi fills in the current score. initUi also
 * adds a seek bar listener that keeps the selection in range and enables saving only above the
 * current score, and animates the bar to that score. The screen view and each save tap are
 * reported through BeaconingUtil, and the save button stays disabled until the activity's callback
 * re-enables it.
 */
package com.intuit.goals.creditscore.presentation.fragment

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
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.util.GoalsUtil
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MercurySetCreditScoreGoalFragment : Hilt_MercurySetCreditScoreGoalFragment(R.layout.mint_goals_fragment_set_credit_score_mercury) {

    companion object {
        const val TAG = "MercurySetCreditScoreGoalFragment"
    }
    val args: MercurySetCreditScoreGoalFragmentArgs by navArgs()
    /**
     * Set in onViewCreated, and read afterwards by initUi and the listeners; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var creditScoreSeekbar: AppCompatSeekBar
    lateinit var currentScoreTv: TextView
    lateinit var saveButton: Button

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * Runs on every resume, so returning to this screen logs another "started" view event.
     */
    override fun onResume() {
        super.onResume()
        // When the fragment is not attached, context is null and the event is skipped.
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
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            findNavController().navigateUp()
        }
        creditScoreSeekbar = view.findViewById(R.id.set_cs_goal_seekbar)
        saveButton = view.findViewById(R.id.create_cs_goal_btn)
        saveButton.setOnClickListener {
            logger.log(TAG, "Save button clicked")
            // The event records the button label and the selected score converted back from the
            // bar's progress.
            context?.let {
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    "Features.CreditScoreGoals.SetScoreScreenEngaged",
                    it,
                    mutableMapOf(
                        "ui_object_detail" to "go_forward|${saveButton.text}",
                        "screen_object_state" to "monthly_cs_goal:${GoalsUtil.progressToScore(creditScoreSeekbar.progress)}"
                    )
                )
            }
            // Blocks repeat taps while the activity handles the save. If the activity does not
            // implement MercurySetCreditScoreGoalFragmentParent, the call is skipped.
            saveButton.isEnabled = false
            (activity as? MercurySetCreditScoreGoalFragmentParent)?.creditScoreSet(GoalsUtil.progressToScore(creditScoreSeekbar.progress)) { _, _ ->
                logger.log(TAG, "Credit score failure modal dismissed")
                saveButton.isEnabled = true
            }
        }
        currentScoreTv = view.findViewById(R.id.set_cs_goal_current_score)
        // Must follow the findViewById calls, because initUi uses currentScoreTv,
        // creditScoreSeekbar and saveButton.
        initUi(args.currentCreditScore)
    }

    private fun initUi(currentScore: Int) {
        logger.log(TAG, "Set credit score goal shown.")
        currentScoreTv.text = currentScore.toString()
        // The listener is installed before the animation, so the animated movement also updates
        // the selected-score label and the button state.
        creditScoreSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // view is null once the view is destroyed, and then the label update is
                    // skipped.
                    view?.findViewById<TextView>(R.id.set_cs_goal_selected_score)?.text = GoalsUtil.progressToScore(creditScoreSeekbar.progress).toString()
                    val currentProgress = GoalsUtil.scoreToProgress(currentScore)
                    // Saving is allowed only strictly above the current score; a selection equal
                    // to the current score leaves the button disabled.
                    saveButton.isEnabled = creditScoreSeekbar.progress > currentProgress
                    // Keep the user's selection between the current score and the upper limit
                    if (fromUser) {
                        // Clamping applies only to drags. Setting progress here fires this
                        // callback again with fromUser false, which refreshes the label and button
                        // without clamping a second time.
                        when {
                            creditScoreSeekbar.progress < currentProgress -> {
                                creditScoreSeekbar.progress = currentProgress
                            }
                            creditScoreSeekbar.progress > 1550 -> {
                                creditScoreSeekbar.progress = 1550
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        // Moves the bar to the current score's position so the selection starts from there.
        AnimationUtilities.animateProgress(creditScoreSeekbar, GoalsUtil.scoreToProgress(currentScore))
    }
}
