/*
 * Binds an array of goal records into RecyclerView rows, each with a title, subtitle, progress
 * bar, start and end labels, and an outstanding label and value. onBindViewHolder chooses texts
 * and bar ranges by goal type: credit-card debt payoff, credit score (recognised by its raw type
 * string, since it maps to the unknown enum value) and emergency fund savings. Afterwards,
 * unlinked goals that are not completed, credit score or emergency fund get an unlinked subtitle
 * and a click that opens a delete dialog. Every other row opens the details screen with the goal
 * attached and reports the tap. Deletion goes to the shared view model on an IO coroutine.
 */
package com.intuit.goals.overview.adapters.mercury

import android.content.Context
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
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import java.io.Serializable
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The row count and every bind read the fixed goals array by position. The flag is forwarded to
 * the details screen, the logger records taps and dialog choices, and the view model performs
 * deletions.
 */
class MercuryGoalsAdapter(
    val goals: Array<GoalsData>,
    val isAutomator: Boolean,
    val logger: Logger,
    val goalsDataViewModel: GoalsDataViewModel
 ) : RecyclerView.Adapter<MercuryGoalsAdapter.GoalsViewHolder>() {

     companion object {
         /**
          * Tag passed with every logger call in this adapter.
          */
         const val TAG: String = "MercuryGoalsAdapter"
     }
     /**
      * Holds only the inflated root, so each bind looks up its child views again with
      * findViewById.
      */
     inner class GoalsViewHolder(val goalRow: ConstraintLayout) : RecyclerView.ViewHolder(goalRow)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder {
        /**
         * Inflates with attachToRoot false so RecyclerView can attach the row itself. The cast
         * requires the layout's root element to be a ConstraintLayout.
         */
        return GoalsViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.mint_goals_card_goal_progress_mercury, parent, false) as ConstraintLayout)
    }

    override fun getItemCount(): Int {
        return goals.size
    }

    override fun onBindViewHolder(holder: GoalsViewHolder, position: Int) {
        // position comes from RecyclerView and must be below getItemCount, which is goals.size.
        val curGoal = goals[position]
        val goalRow = holder.goalRow
        val goalsCardTitle = goalRow.findViewById<TextView>(R.id.goals_card_progress_title)
        val goalsCardSubtitle = goalRow.findViewById<TextView>(R.id.goals_card_progress_subtitle)
        val startView = goalRow.findViewById<TextView>(R.id.goals_card_start)
        val endView = goalRow.findViewById<TextView>(R.id.goals_card_end)
        val progressBar = goalRow.findViewById<ProgressBar>(R.id.goals_card_progress_bar)
        val outstandingValue = goalRow.findViewById<TextView>(R.id.goals_card_outstanding_value)
        val outstandingString = goalRow.findViewById<TextView>(R.id.goals_card_outstanding)
        val totalTarget = curGoal.totalTarget
        val currentValue = curGoal.currentTotalTarget
        // Null when totalTarget is null. A missing current value counts as 0, so a target of 5000
        // with a current value of 1200 gives 3800.
        val outstandingAmount = totalTarget?.minus(currentValue ?: 0.0)
        goalsCardTitle.text = curGoal.name
        // Recycled rows may still carry GONE from an earlier bind of a completed goal, so all four
        // labels are made visible before the type branches hide any.
        startView.visibility = View.VISIBLE
        endView.visibility = View.VISIBLE
        outstandingString.visibility = View.VISIBLE
        outstandingValue.visibility = View.VISIBLE
        // All type-specific texts and the click listener are set inside this block.
        goalRow.context?.let { context ->
                when (GoalType.safeValueOf(curGoal.goalType)) {
                    GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                        // Only an explicit true counts as completed; null is treated like false
                        // here.
                        if (curGoal.completed == true) {
                            // debt goal completed
                            goalsCardSubtitle.text = context.getString(R.string.debt_goal_completed)
                            outstandingString.text = context.getString(R.string.goals_cleared_debt)
                            outstandingValue.text = context.getString(R.string.string_format, GoalsUtil.toDollarFormat(curGoal.totalTarget ?: 0.0))
                            startView.visibility = View.GONE
                            endView.visibility = View.GONE
                            // Fills the bar to whatever max the bar already has, without changing
                            // the range.
                            progressBar.progress = progressBar.max
                        } else {
                            // debt goal incomplete
                            goalsCardSubtitle.text = context.getString(R.string.goals_progress_subtitle,
                                GoalsUtil.toDollarFormat((curGoal.monthlyContribution ?: 0.0).toInt()))
                            outstandingString.text = context.getString(R.string.goals_outstanding_debt)
                            // The start, end and outstanding texts for an incomplete debt goal are
                            // set only when currentMonthlyContribution is non-null. The bar range
                            // is also set only when monthlyContribution is non-null. Example: a
                            // monthly target of 300.0 and 120.75 paid gives max 300 and progress
                            // 120.
                            curGoal.currentMonthlyContribution?.let {
                                curGoal.monthlyContribution?.let {goalAmt ->
                                    progressBar.max = goalAmt.toInt()
                                    progressBar.progress = it.toInt()
                                }
                                // Non-zero paid amounts use the paid-progress wording. Negative
                                // amounts are clamped to 0 in the text, so -50 shows as 0. Exactly
                                // zero uses the plain format string.
                                if (it.toInt() != 0) {
                                    startView.text = context.getString(R.string.debt_goal_paid_progress,
                                        GoalsUtil.toDollarFormat(max((curGoal.currentMonthlyContribution ?: 0.0).toInt(), 0)))
                                } else {
                                    startView.text = context.getString(R.string.string_format,
                                        GoalsUtil.toDollarFormat((curGoal.currentMonthlyContribution ?: 0.0).toInt()))
                                }
                                // Shows what is left of the total target. It is skipped when
                                // totalTarget is null, because then outstandingAmount is null.
                                outstandingAmount?.let { outstandingValue.text = context.getString(R.string.string_format, GoalsUtil.toDollarFormat(it)) }
                                endView.text = context.getString(R.string.debt_goal_of_goal,
                                    GoalsUtil.toDollarFormat((curGoal.monthlyContribution ?: 0.0).toInt()))
                            }
                        }
                    }
                    // Unrecognised type strings land here. Only the credit score intent name gets
                    // content; other unknown types keep just the title and reset visibilities from
                    // above.
                    GoalType.`$UNKNOWN` -> {
                        if (curGoal.goalType == GoalIntent.CREDIT_SCORE.intentName) {

                            // Scores are shown as whole numbers, so 712.9 becomes 712. Null values
                            // give empty text.
                            startView.text = curGoal.currentTotalTarget?.toInt()?.toString() ?: ""
                            endView.text = curGoal.totalTarget?.toInt()?.toString() ?: ""
                            outstandingString.text = context.getString(R.string.credit_score_goal_card_title)
                            outstandingValue.text = curGoal.totalTarget?.toInt()?.toString() ?: ""

                            // When completed is null, neither branch runs and the bar keeps its
                            // previous range and progress.
                            if (curGoal.completed == true) {
                                // credit score goal completed
                                goalsCardSubtitle.text = context.getString(R.string.credit_score_goal_card_subtitle_completed)
                                progressBar.progress = progressBar.max
                            } else if (curGoal.completed == false) {
                                // credit score goal incomplete; the bar starts at a score of 300
                                goalsCardSubtitle.text = context.getString(R.string.credit_score_goal_card_subtitle)
                                // Example: a target of 750 and a current score of 680 give max 450
                                // and progress 380. Without a target, max falls back to 550.
                                // Without a current score, progress is 0.
                                progressBar.max = curGoal.totalTarget?.toInt()?.minus(300) ?: 550
                                progressBar.progress = curGoal.currentTotalTarget?.toInt()?.minus(300) ?: 0
                            }
                        }
                    }
                    GoalType.EMERGENCY_FUND -> {
                        // Branch order matters. MET or completed wins first, then a zero monthly
                        // contribution, then reaching or exceeding the monthly target. Example: 50
                        // of a 200 monthly target gives on-track. A null monthly target counts as
                        // 0, so any positive contribution reads as achieved. The else branch is
                        // reached only when a comparison involves NaN.
                        goalsCardSubtitle.text = when {
                            (curGoal.status == UserGoalStatus.MET || curGoal.completed == true) -> {
                                context.getString(R.string.savings_goal_dashboard_progress_subtitle_completed)
                            }
                            (curGoal.currentMonthlyContribution ?: 0.0) == 0.0 -> {
                                context.getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_start_working)
                            }
                            (curGoal.currentMonthlyContribution ?: 0.0) >= (curGoal.monthlyContribution ?: 0.0) -> {
                                context.getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_achieved)
                            }
                            (curGoal.currentMonthlyContribution ?: 0.0) < (curGoal.monthlyContribution ?: 0.0) -> {
                                context.getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_on_track)
                            }
                            else -> ""
                        }.toString()
                        outstandingString.text = context.getString(R.string.savings_goal_dashboard_goal_label)
                        // The savings value combines two whole-dollar amounts, the current total
                        // and the total target.
                        outstandingValue.text = context.getString(R.string.savings_total_savings_value,
                            GoalsUtil.toDollarFormat((curGoal.currentTotalTarget ?: 0.0).toInt()),
                            GoalsUtil.toDollarFormat((curGoal.totalTarget ?: 0.0).toInt()))
                        // MET shows progress toward the total target and hides the outstanding
                        // pair, for example 4000 of 5000 gives an 80% bar.
                        if (curGoal.status == UserGoalStatus.MET)  {
                            // savings goal completed
                            progressBar.max = curGoal.totalTarget?.toInt() ?: 0
                            progressBar.progress = curGoal.currentTotalTarget?.toInt() ?: 0
                            startView.text = context.getString(R.string.savings_goal_dashboard_saved_text,
                                GoalsUtil.toDollarFormat(curGoal.currentTotalTarget?.toInt() ?: 0))
                            endView.text = context.getString(R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(curGoal.totalTarget?.toInt() ?: 0))
                            outstandingString.visibility = View.GONE
                            outstandingValue.visibility = View.GONE
                        } else if (curGoal.completed == true) {
                            // goal marked completed
                            progressBar.max = curGoal.currentTotalTarget?.toInt() ?: 0
                            progressBar.progress = curGoal.currentTotalTarget?.toInt() ?: 0
                            outstandingString.text = context.getString(R.string.savings_goal_dashboard_goal_label)
                            outstandingValue.text = GoalsUtil.toDollarFormat(curGoal.currentTotalTarget?.toInt() ?: 0)
                            startView.visibility = View.GONE
                            endView.visibility = View.GONE
                        } else {
                            // savings goal incomplete
                            progressBar.max = curGoal.monthlyContribution?.toInt() ?: 0
                            progressBar.progress = curGoal.currentMonthlyContribution?.toInt() ?: 0
                            startView.text = context.getString(R.string.savings_goal_dashboard_saved_text,
                                GoalsUtil.toDollarFormat(curGoal.currentMonthlyContribution?.toInt() ?: 0))

                            endView.text = context.getString(R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0))
                        }

                    }
                    else -> {}
                }
            // Credit score and emergency fund goals, and any completed goal, skip the unlinked
            // handling even when no providers are linked. A null provider list counts as unlinked.
            if (curGoal.linkedProviders.isNullOrEmpty() &&
                !(curGoal.completed == true) &&
                curGoal.goalType != GoalIntent.CREDIT_SCORE.intentName &&
                curGoal.goalType != GoalType.EMERGENCY_FUND.name) {
                // Overwrites the subtitle and outstanding pair already set by the type branch,
                // showing a zero amount.
                goalsCardSubtitle.text = context.getString(R.string.unlinked_goal_subtitle)
                outstandingValue.text = GoalsUtil.toDollarFormat(0)
                outstandingString.text = context.getString(R.string.goals_outstanding_debt)
                // goal has no linked accounts: offer to delete it
                goalRow.setOnClickListener {
                    // Captures this bind's goal and position for the dialog.
                    showUnlinkedProviderDialog(context, curGoal, position)
                }
            }
            else {
                // Rebinding replaces the listener, so a row never keeps the dialog action after
                // its goal becomes linked.
                goalRow.setOnClickListener {
                    val intent = GoalDetailsActivity.newIntent(context)
                        .putExtra("isAutomator", isAutomator)
                    // Sends the goal itself to the details screen; the cast fails at runtime if
                    // GoalsData does not implement Serializable.
                    intent.putExtra("single_goal", goals[position] as Serializable)
                    // Fade-in and fade-out framework animations replace the default activity
                    // transition.
                    val options = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
                    context.startActivity(intent, options.toBundle())
                    // Beacon event with fixed UI properties; only the entity id varies, taken from
                    // the goal type.
                    BeaconingManager.filterSingleEvent(
                        it.context,
                        "Features.ThisMonthCards.Cards.tapGoals",
                        mutableMapOf(
                            "ui_object" to "tile",
                            "ui_object_detail" to "go_forward|view_goal",
                            "sm_entity_id" to goals[position].goalType,
                            "sm_entity_service" to "manual",
                            "screen_object_state" to "card_state:user_data"
                        )
                    )
                    // Re-reads the goal by the captured position, not from curGoal.
                    logger.log(TAG, "Goal id selected: ${goals[position].id}")
                    // The engagement event carries the goal id and type plus a fixed isMercury
                    // flag.
                    Reporter.getInstance(context).reportEvent(
                        Event("GoalsThisMonthCardGoalEngaged")
                            .addProp("GOAL_ID_SELECTED", goals[position].id)
                            .addProp("GOAL_TYPE", goals[position].goalType)
                            .addProp("isMercury", "true")
                    )
                }
            }
        }
    }
    /**
     * Shows a non-cancelable confirmation for deleting a goal that has no linked providers.
     * Confirming deletes by curGoal's id; declining only dismisses.
     */
    fun showUnlinkedProviderDialog(context: Context, curGoal: GoalsData, position: Int) {
        // Logs by position lookup, while the deletion itself uses curGoal.
        logger.log(TAG, "Goal id selected: ${goals[position].id}; missing providers")

        // Inflated with no parent because the dialog supplies its own container. Title and message
        // are set through the inflated views rather than the builder.
        val dialogView: View? = LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)
        dialogView?.findViewById<TextView>(R.id.alertDialogTitle)?.apply {
            text = resources.getString(R.string.goal_account_missing_title)
            visibility = View.VISIBLE
        }
        dialogView?.findViewById<TextView>(R.id.alertDialogMessage)?.apply {
            text =  resources.getString(R.string.goal_account_missing_body)
            visibility = View.VISIBLE
        }
        val builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.delete_goal_yes) { di, _ ->
            logger.log(TAG, "Unlinked goal delete confirmation clicked for ${goals[position].id}")

            // The delete runs on an IO-dispatcher scope created here, separate from any lifecycle.
            // A null goal id skips the delete entirely. The id is converted to Long for the
            // operation.
            CoroutineScope(Dispatchers.IO).launch {
                curGoal.id?.let { goalId ->
                    val deleteOperation = DeleteGoalByIdOperation(goalId.toLong())
                    goalsDataViewModel.deleteGoal(deleteOperation)
                }
            }
        }
        // Cancelling logs and closes the dialog without touching the goal.
        builder.setNegativeButton(R.string.delete_goal_no) { di, _ ->
            logger.log(TAG, "Unlinked goal deletion cancelled")

            di.dismiss()
        }

        // show() must come before getButton, since AlertDialog returns null buttons until the
        // dialog has been created.
        val alertDialog: AlertDialog = builder.show()

        // Gray text for the decline button and green for the confirm button. Both have all-caps
        // turned off so the labels keep their resource casing.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.mint_goals_gray8))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }
}
