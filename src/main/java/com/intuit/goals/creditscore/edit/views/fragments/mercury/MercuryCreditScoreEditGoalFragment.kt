/*
 * Lets the user raise an existing credit score goal with a seek bar and save the new target.
 * onCreate reads the goal from the fragment arguments, and onViewCreated then binds the views and
 * calls initUi, which shows the current score, attaches the seek bar listener and animates the bar
 * to the stored target. A save tap turns the bar's progress into a score, sends an update
 * operation through the view model on an IO coroutine, and then either finishes the activity or
 * shows a retry dialog on the UI thread.
 */
package com.intuit.goals.creditscore.edit.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.viewModels
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.util.MercuryDialogBuilder
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.shared.model.CreditScoreGoal
import com.intuit.shared.model.GoalsData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MercuryCreditScoreEditGoalFragment :
    Hilt_MercuryCreditScoreEditGoalFragment(R.layout.mint_goals_fragment_edit_credit_score_mercury) {

    lateinit var saveButton: Button
    lateinit var creditScoreSeekbar: AppCompatSeekBar
    lateinit var currentScoreTv: TextView
    /**
     * Set only when arguments exist; without them, onViewCreated reading goal throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goal: GoalsData

    private val goalsDataViewModel: GoalsDataViewModel by viewModels()

    @Inject
    lateinit var logger: Logger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.goal = it.getSerializable("GOAL_DATA") as GoalsData
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = goalsDataViewModel
        creditScoreSeekbar = view.findViewById(R.id.set_cs_goal_seekbar)
        saveButton = view.findViewById(R.id.create_cs_goal_btn)
        currentScoreTv = view.findViewById(R.id.set_cs_goal_current_score)

        // Must follow the findViewById calls above, because initUi writes to all three bound
        // views.
        initUi(goal)
        saveButton.text = saveButton.context?.getString(R.string.update_goal)

        InstrumentationCallbacks.setOnClickListenerCalled(saveButton, object : View.OnClickListener {
            override fun onClick(v: View) {
                // Disabling before launching blocks repeated taps from sending duplicate updates;
                // the failure dialog's refresh action or a new seek bar move above the current
                // score enables it again.
                saveButton.isEnabled = false
                // The update runs on an IO thread, so UI work after it must be posted back, as the
                // failure branch does.
                CoroutineScope(Dispatchers.IO).launch {
                    val result = viewModel.updateCreditScoreGoal(
                        UpdateCreditScoreOperation(
                            CreditScoreGoal(
                                null,
                                GoalsUtil.progressToScore(creditScoreSeekbar.progress),
                                false,
                                goal.creationTime?.time
                            )
                        )
                    )
                    // A null success flag counts as failure.
                    if (result.isOperationSuccess == true) {
                        activity?.finish()
                    } else {
                        // The dialog is built on the UI thread; if the activity is gone, nothing
                        // is shown and the button stays disabled.
                        activity?.runOnUiThread {
                            MercuryDialogBuilder.build(
                                saveButton.context,
                                saveButton.resources.getString(R.string.failed_update_header),
                                saveButton.resources.getString(R.string.failed_update_body),
                                saveButton.resources.getString(R.string.refresh),
                                {
                                   // Lets the user tap save again to retry the update.
                                   saveButton.isEnabled = true
                               },
                               saveButton.resources.getString(R.string.cancel_btn)
                            )
                        }
                    }
                }
            }
        })

        // Leaves without saving any seek bar change.
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById<ImageView>(R.id.back_btn), object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.finish()
            }
        })

        view.findViewById<TextView>(R.id.set_cs_goal_title).text = getString(R.string.edit_credit_score_goal_title)
    }

    private fun initUi(goal: GoalsData) {
        // Returns early if either score is missing, which leaves the current score text unset, the
        // bar without a listener and no animation.
        val currentScore = goal.currentTotalTarget?.toDouble() ?: return
        val targetScore = goal.totalTarget?.toDouble() ?: return

        logger.log(TAG, "Set credit score goal shown.")

        currentScoreTv.text = goal.currentTotalTarget?.toInt().toString()

        creditScoreSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label follows every progress change, including programmatic ones.
                view?.findViewById<TextView>(R.id.set_cs_goal_selected_score)?.text =
                    GoalsUtil.progressToScore(creditScoreSeekbar.progress).toString()
                val progressFromCurrentScore = GoalsUtil.scoreToProgress(currentScore.toInt())
                // Saving is allowed only when the selection is strictly above the current score's
                // progress.
                saveButton.isEnabled = creditScoreSeekbar.progress > progressFromCurrentScore
                // Keeps a user selection between the current score and the upper limit
                if (fromUser) {
                    when {
                        // Clamps drags to the range from the current score's progress up to 1550;
                        // setting progress here calls this listener again with fromUser false, so
                        // the clamp does not repeat.
                        creditScoreSeekbar.progress < progressFromCurrentScore ->
                            creditScoreSeekbar.progress = progressFromCurrentScore
                        creditScoreSeekbar.progress > 1550 ->
                            creditScoreSeekbar.progress = 1550
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // The listener is attached before this, so progress changes made while animating still
        // update the label and the save state.
        val targetScoreAsProgress = GoalsUtil.scoreToProgress(targetScore.toInt())
        AnimationUtilities.animateProgress(creditScoreSeekbar, targetScoreAsProgress)
    }

    companion object {
        /**
         * Tag passed to the logger.
         */
        const val TAG = "MercuryCreditScoreEditGoalFragment"
    }
}
