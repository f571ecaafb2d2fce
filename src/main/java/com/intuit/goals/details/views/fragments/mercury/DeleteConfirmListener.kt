/*
 * Handles the positive button of the delete-goal confirmation dialog. The goal's primary type
 * picks the path: a credit score goal, which maps to `$UNKNOWN`, goes through
 * deleteCreditScoreGoal, and any other type goes through deleteGoal with a numeric id. Each delete
 * runs in an IO coroutine and then switches to the UI thread, where it either finishes the hosting
 * activity or logs the failure and shows an error dialog. The analytics event and log entry fire
 * at once, before the delete completes, whatever its outcome.
 */
package com.intuit.goals.details.views.fragments.mercury

import android.content.Context
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.creditscore.data.operations.DeleteCreditScoreOperation
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.service.ConcurrencyUtil
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.TAG

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteConfirmListener(
        private val builder: AlertDialog.Builder,
        private val alertView: View,
        private val context: Context,
        private val fragment: MercuryGoalProgressFragment,
        private val item: MenuItem
    ) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when(GoalType.safeValueOf(fragment.goal.primaryGoalType)){
            GoalType.`$UNKNOWN` -> {
                // Only credit score goals are deleted here; other unknown types are left alone
                if(fragment.goal.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName){
                    // A new scope is created on each click and is not tied to the fragment, so the
                    // delete is not cancelled with it; the UI step reaches the activity only
                    // through the null-checked fragment.activity.
                    CoroutineScope(Dispatchers.IO).launch {
                        // A null goal id ends the coroutine without a delete, a log line or an
                        // error dialog.
                        val goalModel = fragment.goal.id?.let {
                            fragment.goalsDataViewModel.deleteCreditScoreGoal(
                                DeleteCreditScoreOperation(it)
                            )
                        } ?: return@launch

                        ConcurrencyUtil.runOnUiThread {
                            // A null isOperationSuccess counts as failure, the same as false.
                            if (goalModel.isOperationSuccess == true) {
                                // On success the stored preference is set to "false" before the
                                // activity is closed.
                                MintUserPreference.getInstance(builder.context).save(
                                    "mint.client.goal.credit_score_goal_steps_to_improve",
                                    "false"
                                )
                                fragment.activity?.finish()
                            } else {
                                fragment.logger.log(
                                    this@launch.TAG,
                                    "Credit Score Goal failed to delete; ${goalModel.errorMessage}"
                                )
                                fragment.displayErrorDialog(R.string.delete_goal_dialog_title, R.string.delete_goal_dialog_msg)
                            }
                        }
                    }
                }
            }
            else -> {
                // The id must parse as a Long: "42" deletes goal 42, while "abc" or a null id
                // skips the delete with no feedback to the user.
                fragment.goal.id?.toLongOrNull()?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        val goalModel = fragment.goalsDataViewModel.deleteGoal(
                            DeleteGoalByIdOperation(it)
                        )
                        ConcurrencyUtil.runOnUiThread {
                            if (goalModel.isOperationSuccess == true) {
                                fragment.activity?.finish()
                            } else {
                                fragment.logger.log(
                                    this@launch.TAG,
                                    "Goal failed to delete; ${goalModel.errorMessage}"
                                )
                                fragment.displayErrorDialog(R.string.delete_goal_dialog_title, R.string.delete_goal_dialog_msg)
                            }
                        }
                    }
                }
            }
        }
        // This runs right after the coroutine is launched, so the event is recorded even when the
        // delete later fails or never starts.
        BeaconingUtil.onTagWithDynamicPropsEvent(
            "Features.DebtGoals.DeleteGoalEngaged", context,
            mutableMapOf(
                Pair("ui_object_detail", context.getString(
                    R.string.delete_goal_yes
                )),
                Pair("goal_type", fragment.goal.goalType),
                Pair("goal_id", fragment.goal.id?.toString())
            ))
        fragment.logger.log(builder.TAG, "GoalsDeleteConfirmTriggered")
    }
}
