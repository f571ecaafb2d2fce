/*
 * Handles the negative button of the delete-goal confirmation dialog. It records a keep-goal
 * analytics event with the goal's type and id, logs the choice, and dismisses the dialog without
 * touching the goal.
 */
package com.intuit.goals.details.views.fragments.mercury

import android.content.Context
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.intuit.goals.R
import com.intuit.goals.common.analytics.BeaconingUtil
import com.lorlemex.util.TAG

class DeleteDenyListener(
    private val builder: AlertDialog.Builder,
    private val alertView: View,
    private val context: Context,
    private val fragment: MercuryGoalProgressFragment,
    private val item: MenuItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        BeaconingUtil.onTagWithDynamicPropsEvent(
            "Features.DebtGoals.KeepThisGoalEngaged", context,
            mutableMapOf(
                Pair("ui_object_detail", context.getString(
                    R.string.delete_goal_no
                )),
                Pair("goal_type", fragment.goal.goalType),
                Pair("goal_id", fragment.goal.id?.toString())
            ))
        fragment.logger.log(builder.TAG, "GoalsDeleteDenyTriggered")
        // The dialog is dismissed only after the event and the log entry are recorded.
        dialogInterface!!.dismiss()
    }
}
