/*
 * Handles the delete dialog's keep-goal button. It reports an analytics event tagged with the
 * fragment's goal type and id, logs the choice, and then dismisses the dialog, leaving the goal
 * untouched.
 */
package com.intuit.goals.common.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.intuit.goals.R
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.lorlemex.util.getTAG

internal class GoalDeleteDenyListener(
    private val builder: AlertDialog.Builder,
    private val alertView: View,
    private val context: Context,
    private val fragment: GoalDetailsFragment,
    private val item: MenuItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The goal id is sent as a string, or as null when the goal has none.
        BeaconingUtil.onTagWithDynamicPropsEvent(
            "Features.DebtGoals.KeepThisGoalEngaged",
            context,
            mutableMapOf(
                Pair("ui_object_detail", context.getString(R.string.delete_goal_no)),
                Pair("goal_type", fragment.goal.primaryGoalType),
                Pair("goal_id", fragment.goal.id?.toString())
            )
        )
        fragment.logger.log(builder.getTAG(), "GoalsDeleteDenyTriggered")
        // The dialog is dismissed rather than cancelled, so no cancel listener on it runs.
        dialog.dismiss()
    }
}
