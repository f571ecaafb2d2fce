/*
 * Lets the user raise an existing credit score goal with a seek bar and save it. onCreate reads
 * the goal from the "GOAL_DATA" argument. onViewCreated then binds the views and calls initUi,
 * which shows the current score, limits the seek bar and animates it to the saved target. Saving
 * turns the seek bar progress back into a score with GoalsUtil and sends an
 * UpdateCreditScoreOperation through GoalsDataViewModel on an IO coroutine. On success it finishes
 * the activity; on failure it shows a retry dialog on the UI thread.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.viewModels
import com.intuit.goals.R
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.util.MercuryDialogBuilder
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.shared.model.CreditScoreGoal
import com.intuit.shared.model.GoalsData
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CsEditGoalFragment :
    Hilt_CsEditGoalFragment(R.layout.mint_goals_fragment_edit_credit_score_mercury) {
    @GoalsLoggerQualifier
    @Inject
    lateinit var logger: Logger
    private val goalsDataViewModel: GoalsDataViewModel by viewModels()
    /**
     * Set only in onCreate and only when arguments exist; without them, the read in onViewCreated
     * throws because the property is uninitialized.
     */
    lateinit var goal: GoalsData
    lateinit var creditScoreSeekbar: AppCompatSeekBar
    lateinit var saveButton: Button
    lateinit var currentScoreTv: TextView

    companion object {
        const val TAG = "MercuryCreditScoreEditGoalFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            goal = it.getSerializable("GOAL_DATA") as GoalsData
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touch the lazy view model so it is created along with the view
        goalsDataViewModel

        creditScoreSeekbar = view.findViewById(R.id.set_cs_goal_seekbar)
        saveButton = view.findViewById(R.id.create_cs_goal_btn)
        currentScoreTv= view.findViewById(R.id.set_cs_goal_current_score)
        // Must run after the three views above are found, since initUi writes to currentScoreTv
        // and attaches the seek bar listener.
        initUi(goal)
        saveButton.text = saveButton.context?.getString(R.string.update_goal)
        saveButton.setOnClickListener {
            // Disabled at once so repeated taps cannot start overlapping updates; only the failure
            // dialog's refresh action turns it back on.
            saveButton.isEnabled = false
            CoroutineScope(Dispatchers.IO).launch {
                val result = goalsDataViewModel.updateCreditScoreGoal(
                    UpdateCreditScoreOperation(
                        CreditScoreGoal(
                            null,
                            GoalsUtil.progressToScore(creditScoreSeekbar.progress),
                            false,
                            goal.creationTime?.time
                        )
                    )
                )
                // isOperationSuccess is nullable, and null is handled the same as false: it shows
                // the failure dialog.
                if (result.isOperationSuccess == true) {
                    activity?.finish()
                } else {
                    // The dialog must be built on the main thread, while this code runs on IO; if
                    // the activity is gone, no dialog appears and the button stays disabled.
                    activity?.runOnUiThread {
                        MercuryDialogBuilder.build(
                            saveButton.context,
                            saveButton.resources.getString(R.string.failed_update_header),
                            saveButton.resources.getString(R.string.failed_update_body),
                            saveButton.resources.getString(R.string.refresh),
                            {
                                // Refresh only re-enables the button; the user must tap save again
                                // to retry.
                                saveButton.isEnabled = true
                            },
                            saveButton.resources.getString(R.string.cancel_btn),
                        )
                    }

                }
            }
        }
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.finish()
        }
        view.findViewById<TextView>(R.id.set_cs_goal_title).text = getString(R.string.edit_credit_score_goal_title)
    }

    private fun initUi(goal: GoalsData) {
        // If either the current score or the target is null, initUi returns here: no listener, no
        // animation and no current score text.
        val currentCreditScore = goal.currentTotalTarget?.toDouble() ?: return
        val endGoal = goal.totalTarget?.toDouble() ?: return

        logger.log(TAG,"Set credit score goal shown.")
        currentScoreTv.text = goal.currentTotalTarget?.toInt().toString()

        creditScoreSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                view?.findViewById<TextView>(R.id.set_cs_goal_selected_score)?.text = GoalsUtil.progressToScore(creditScoreSeekbar.progress).toString()
                val currentCreditScoreProgress =  GoalsUtil.scoreToProgress(currentCreditScore.toInt())
                // Save is enabled only when progress is strictly above the current score's
                // progress: if that maps to 500, progress 500 disables it and 501 enables it.
                saveButton.isEnabled = creditScoreSeekbar.progress > currentCreditScoreProgress
                // Only user drags are clamped, to the range from the current score's progress up
                // to 1550; setting progress here calls back with fromUser false, which refreshes
                // the label and button for the clamped value.
                if (fromUser) {
                    if(creditScoreSeekbar.progress < currentCreditScoreProgress) {
                        creditScoreSeekbar.progress = currentCreditScoreProgress
                    } else if(creditScoreSeekbar.progress > 1550) {
                        creditScoreSeekbar.progress = 1550
                    }
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The listener is already attached, so the label and save button follow the bar as it
        // animates to the saved target.
        AnimationUtilities.animateProgress(creditScoreSeekbar, GoalsUtil.scoreToProgress(endGoal.toInt()))
    }

}
