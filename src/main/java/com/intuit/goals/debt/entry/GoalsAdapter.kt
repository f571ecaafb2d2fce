/*
 * Turns an array of debt goals into progress cards in a RecyclerView, one card per array element.
 * Each bind reads the goal's totals and monthly figures, picks one of three card states (no linked
 * providers, completed, in progress) and attaches a click handler for that state. A goal with no
 * linked providers opens a confirmation dialog whose positive button asks the view model to delete
 * the goal on an IO coroutine. A goal with providers instead starts DebtGoalsActivity with the
 * goal and the isAutomator flag as extras. The adapter itself never changes the array, so the item
 * count is the array size.
 */
package com.intuit.goals.debt.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.debt.dashboard.DebtGoalsActivity
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.operations.DeleteGoalByIdOperation
import com.intuit.goals.logging.Logger
import com.intuit.goals.utility.GoalsUtil
import com.intuit.shared.model.GoalsData
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalsAdapter(
    val goals: Array<GoalsData>,
    val isAutomator: Boolean,
    val logger: Logger,
    val debtGoalsViewModel: DebtGoalsViewModel
) :
    RecyclerView.Adapter<GoalsAdapter.GoalsViewHolder>() {

    /**
     * The holder keeps only the inflated row, so the child views are looked up again with
     * findViewById on every bind.
     */
    inner class GoalsViewHolder(val goalRow: ConstraintLayout) : RecyclerView.ViewHolder(goalRow)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself; the cast requires
         * the layout's root to be a ConstraintLayout.
         */
        val goalRow = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.mint_goals_card_goal_progress,
                parent,
                false
            ) as ConstraintLayout
        return GoalsViewHolder(goalRow)
    }

    override fun getItemCount(): Int = goals.size

    override fun onBindViewHolder(holder: GoalsViewHolder, position: Int) {
        val data = goals[position]
        val goalRow = holder.goalRow

        val goalName = goalRow.findViewById<TextView>(R.id.goals_card_progress_title)
        val cardSubtitle = goalRow.findViewById<TextView>(R.id.goals_card_progress_subtitle)
        val progressStart = goalRow.findViewById<TextView>(R.id.goals_card_start)
        val progressEnd = goalRow.findViewById<TextView>(R.id.goals_card_end)
        val progressBar = goalRow.findViewById<ProgressBar>(R.id.goals_card_progress_bar)
        val totalDebtTv = goalRow.findViewById<TextView>(R.id.goals_card_outstanding_value)
        val totalDebtLabel = goalRow.findViewById<TextView>(R.id.goals_card_outstanding)
        // Missing totals count as zero, e.g. totalTarget 5000 and currentTotalTarget 1200 give
        // outstandingDebt 3800, which only the in-progress state shows.
        val totalTarget = data.totalTarget ?: 0.0
        val currentTotalTarget = data.currentTotalTarget ?: 0.0
        val outstandingDebt = totalTarget - currentTotalTarget
        goalName.text = data.name
        // Rows are recycled and the completed state hides both end labels, so they are made
        // visible again on every bind.
        progressStart.visibility = View.VISIBLE
        progressEnd.visibility = View.VISIBLE

        // With a null context only the name is set, and the row keeps whatever texts and click
        // listener an earlier bind gave it.
        goalRow.context?.let { context ->
            // A goal without linked accounts can only be deleted
            if (data.linkedProviders.isNullOrEmpty()) {
                cardSubtitle.text = context.getString(R.string.unlinked_goal_subtitle)
                progressBar.progress = 0
                progressStart.text = ""
                progressEnd.text = ""
                totalDebtTv.text = GoalsUtil.toDollarFormat(0)
                totalDebtLabel.text = context.getString(R.string.goals_outstanding_debt)
                // The listener captures the bind-time position, and goals[position] is read
                // through it when the row is clicked.
                goalRow.setOnClickListener {
                    logger.log(TAG, "Goal id selected: ${goals[position].id}; missing providers")
                    val dialog = AlertDialog.Builder(context).apply {
                        setTitle(R.string.goal_account_missing_title)
                        setMessage(R.string.goal_account_missing_body)
                        setCancelable(false)
                        setPositiveButton(R.string.delete_goal_yes) { _, _ ->
                            logger.log(TAG, "Unlinked goal delete confirmation clicked for ${goals[position].id}")
                            // The delete runs on the IO dispatcher; a goal with a null id launches
                            // the coroutine but sends no request, and the id is converted with
                            // toLong for the operation.
                            CoroutineScope(Dispatchers.IO).launch {
                                data.id?.let { goalId ->
                                    debtGoalsViewModel.deleteGoal(DeleteGoalByIdOperation(goalId.toLong()))
                                }
                            }
                        }
                        setNegativeButton(R.string.delete_goal_no) { dialog, _ ->
                            logger.log(TAG, "Unlinked goal deletion cancelled")
                            dialog.dismiss() }
                    }.show()
                    // The dialog's buttons exist only after show(), which is why their colours are
                    // set after the dialog is shown.
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.mint_goals_gray8))
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(context, R.color.mint_goals_teal1))
                }
            } else {
                // A null completed flag counts as not completed and falls to the in-progress
                // state.
                if (data.completed == true) {
                    progressStart.visibility = View.GONE
                    progressEnd.visibility = View.GONE
                    cardSubtitle.text = context.getString(R.string.debt_goal_completed)
                    // A completed goal shows a full bar whatever its figures, and the amount shown
                    // is the total target as cleared debt.
                    progressBar.progress = progressBar.max
                    totalDebtTv.text = context.getString(R.string.string_format,
                        GoalsUtil.toDollarFormat(totalTarget))
                    totalDebtLabel.text = context.getString(R.string.goals_cleared_debt)
                } else {
                    val monthlyContribution = data.monthlyContribution ?: 0.0
                    cardSubtitle.text = context.getString(
                        R.string.goals_progress_subtitle,
                        GoalsUtil.toDollarFormat(monthlyContribution)
                    )
                    totalDebtTv.text = context.getString(
                        R.string.string_format,
                        GoalsUtil.toDollarFormat(outstandingDebt)
                    )
                    totalDebtLabel.text = context.getString(R.string.goals_outstanding_debt)
                    // The bar and end labels update only when the current monthly contribution is
                    // non-null; otherwise the max, the progress and both labels stay as an earlier
                    // bind left them. toInt truncates, e.g. 149.75 becomes 149.
                    data.currentMonthlyContribution?.toInt()?.let {
                        data.monthlyContribution?.toInt()?.let { monthlyGoal ->
                            progressBar.max = monthlyGoal
                            progressBar.progress = it
                        }
                        // Nothing paid yet shows the plain amount, while any payment uses the
                        // paid-progress wording.
                        if (it == 0) {
                            progressStart.text = context.getString(
                                R.string.string_format,
                                GoalsUtil.toDollarFormat(data.currentMonthlyContribution ?: 0.0)
                            )
                        } else {
                            progressStart.text = context.getString(
                                R.string.debt_goal_paid_progress,
                                GoalsUtil.toDollarFormat(data.currentMonthlyContribution ?: 0.0)
                            )
                        }
                        progressEnd.text = context.getString(
                            R.string.debt_goal_of_goal,
                            GoalsUtil.toDollarFormat(data.monthlyContribution ?: 0.0)
                        )
                    }
                }
                // Rows with linked providers open the goal detail screen instead of the delete
                // dialog.
                goalRow.setOnClickListener {
                    val intent = DebtGoalsActivity.newIntent(context)
                        .putExtra("isAutomator", isAutomator)
                    // The cast makes putExtra take the Serializable overload so the whole goal
                    // travels in the intent.
                    intent.putExtra("single_goal", goals[position] as Serializable)
                    // The bundle gives the launch a fade-in and fade-out transition using the
                    // platform animations.
                    val bundle = ActivityOptionsCompat.makeCustomAnimation(
                        context,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    ).toBundle()
                    context.startActivity(intent, bundle)
                    logger.log(TAG, "Goal id selected: ${goals[position].id}")
                }
            }
        }
    }

    companion object {
        /**
         * Tag passed with every logger call from this adapter.
         */
        const val TAG = "GoalsAdapter"
    }
}
