/*
 * Handles the delete-goal dialog's confirm button. It picks a deletion path from the fragment's
 * goal type and runs the delete on an IO coroutine. It then hands the result back to the UI
 * thread, where success finishes the host activity and failure shows an error dialog. Each click
 * also sends an analytics event and a log entry.
 */
package com.intuit.goals.common.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.data.model.GoalResponseModel
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.creditscore.data.operations.DeleteCreditScoreOperation
import com.intuit.service.ConcurrencyUtil
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.getTAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GoalDeleteConfirmListener(
    private val builder: AlertDialog.Builder,
    private val alertView: View,
    private val context: Context,
    private val fragment: GoalDetailsFragment,
    private val item: MenuItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fun deleteGoal(id: Long) {
            CoroutineScope(Dispatchers.IO).launch {
                val deleteOperationResponse =
                    fragment.goalsDataViewModel.deleteGoal(DeleteGoalByIdOperation(id))
                ConcurrencyUtil.runOnUiThread {
                    // this@launch passes the coroutine itself as the scope, which is used only as
                    // the source of the log tag on failure.
                    deleteGoalResponse(deleteOperationResponse, this@launch, false)
                }
            }
        }

        fun deleteCreditScoreGoal() {
            CoroutineScope(Dispatchers.IO).launch {
                // A null id ends the coroutine silently, with no error dialog shown.
                val id = fragment.goal.id ?: return@launch
                val deleteCreditScoreResponse =
                    fragment.goalsDataViewModel.deleteCreditScoreGoal(DeleteCreditScoreOperation(id))
                ConcurrencyUtil.runOnUiThread {
                    deleteGoalResponse(deleteCreditScoreResponse, this@launch, true)
                }
            }
        }

        fun actOnDeletion() {
            when (GoalType.safeValueOf(fragment.goal.primaryGoalType)) {
                // safeValueOf maps unrecognized type strings to $UNKNOWN. The credit score intent
                // name is handled only in this branch, and any other unknown type is never
                // deleted.
                GoalType.`$UNKNOWN` -> {
                    if (fragment.goal.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName) {
                        deleteCreditScoreGoal()
                    }
                }
                else -> {
                    // An id that is null or not numeric, such as "abc", skips deletion without any
                    // feedback to the user.
                    fragment.goal.id?.toLongOrNull()?.let { id -> deleteGoal(id) }
                }
            }
        }

        // Deletion is asynchronous, so the beacon and log below fire before the outcome is known,
        // whether the delete succeeds or fails.
        actOnDeletion()
        BeaconingUtil.onTagWithDynamicPropsEvent(
            "Features.DebtGoals.DeleteGoalEngaged",
            context,
            mutableMapOf(
                Pair("ui_object_detail", context.getString(R.string.delete_goal_yes)),
                Pair("goal_type", fragment.goal.primaryGoalType),
                Pair("goal_id", fragment.goal.id?.toString())
            )
        )
        fragment.logger.log(builder.getTAG(), "GoalsDeleteConfirmTriggered")
    }

    private fun deleteGoalResponse(
        deleteOperationResponse: GoalResponseModel,
        scope: CoroutineScope,
        isCreditScoreGoal: Boolean
    ) {
        // Comparing with true makes a null success flag count as a failure.
        if (deleteOperationResponse.isOperationSuccess == true) {

            // A deleted credit score goal no longer has steps to improve
            if (isCreditScoreGoal) {
                val context = builder.context
                val prefs = MintUserPreference.getInstance(context)
                // The flag is stored as the string "false" rather than a boolean, under this fixed
                // preference key.
                prefs.save("mint.client.goal.credit_score_goal_steps_to_improve", "false")
            }
            // activity is null if the fragment detached while the delete ran; in that case nothing
            // is finished.
            fragment.activity?.finish()
        } else {
            val goalLabel = if (isCreditScoreGoal) "Credit Score Goal" else "Goal"
            // The label only distinguishes the two delete paths in the log text, together with the
            // server's error message.
            fragment.logger.log(scope.getTAG(), "$goalLabel failed to delete; ${deleteOperationResponse.errorMessage}")
            fragment.displayErrorDialog(R.string.delete_goal_dialog_title, R.string.delete_goal_dialog_msg)
        }
    }
}
