/*
 * Renders a fixed array of goals as progress cards in a RecyclerView and decides what tapping each
 * card does. onCreateViewHolder inflates the card layout, and onBindViewHolder looks up its views
 * on every bind and resets their visibility. It then fills titles, amounts and the progress bar by
 * goal type and completion, and finally overrides the card for goals without linked providers.
 * Tapping a linked card opens the details screen and sends tracking events. Tapping an unlinked
 * card opens showUnlinkedProviderDialog, whose confirm button asks goalsDataViewModel to delete
 * the goal on an IO coroutine; the adapter itself never changes the goals array.
 */
package com.intuit.goals.common.presentation.adapter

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
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.Logger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * goals is read by position both while binding and later inside click listeners. isAutomator is
 * only forwarded as an intent extra to the details screen, and goalsDataViewModel is only used to
 * delete unlinked goals.
 */
class GoalAdapter(
    val goals: Array<GoalsData>,
    val isAutomator: Boolean,
    val logger: Logger,
    val goalsDataViewModel: GoalsDataViewModel,
) :
    RecyclerView.Adapter<GoalAdapter.GoalsViewHolder>() {

    companion object {
        /**
         * Tag passed with every logger call made by this adapter.
         */
        const val TAG = "MercuryGoalsAdapter"
    }

    //Holder containing view elements from mint_goals_card_goal_progress_mercury.xml
    inner class GoalsViewHolder(val goalRow: ConstraintLayout, ) :
        RecyclerView.ViewHolder(goalRow)

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the cast throws if the
     * layout's root is not a ConstraintLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder {
        val goalsRow =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mint_goals_card_goal_progress_mercury, parent, false) as ConstraintLayout
        return GoalsViewHolder(goalsRow,)
    }

    override fun getItemCount(): Int {
        return goals.size
    }

    /**
     * Holders are recycled, so any view that one branch hides or changes may still carry that
     * state when the holder is reused for another goal; the four visibility resets below undo the
     * GONE settings that the branches apply.
     */
    override fun onBindViewHolder(holder: GoalsViewHolder, position: Int) {
        val curGoal = goals[position]
        val goalRow = holder.goalRow

        //View elements from mint_goals_card_goal_progress_mercury.xml
        val goalTitle = goalRow.findViewById<TextView>(R.id.goals_card_progress_title)
        val goalProgressSubtitle: TextView =
            goalRow.findViewById(R.id.goals_card_progress_subtitle)
        val goalStart: TextView = goalRow.findViewById(R.id.goals_card_start)
        val goalEnd: TextView = goalRow.findViewById(R.id.goals_card_end)
        val progressBar: ProgressBar = goalRow.findViewById(R.id.goals_card_progress_bar)
        val progressGoalLabel: TextView = goalRow.findViewById(R.id.goals_card_outstanding_value)
        val progressGoal: TextView = goalRow.findViewById(R.id.goals_card_outstanding)
        // Remaining amount for debt cards: totalTarget 5000 with currentTotalTarget null gives
        // 5000 - 0 = 5000; a null totalTarget gives null, and the remaining label is then left
        // untouched.
        val debtLeft = curGoal.totalTarget?.let { it - (curGoal.currentTotalTarget ?: 0.0) }

        goalTitle.text = curGoal.name
        // Reset before branching, since the completed and MET branches below set these views to
        // GONE.
        goalStart.visibility = View.VISIBLE
        goalEnd.visibility = View.VISIBLE
        progressGoal.visibility = View.VISIBLE
        progressGoalLabel.visibility = View.VISIBLE
        with(goalRow.context) {
            // Raw type strings that match no enum constant come back as $UNKNOWN, which is how
            // credit score goals are reached below.
            when (GoalType.safeValueOf(curGoal.primaryGoalType)) {
                GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                    // A paid-off debt shows the full target as cleared, hides the start and end
                    // texts and fills the bar completely.
                    if (curGoal.completed == true) { // Paid off
                        goalProgressSubtitle.text = getString(R.string.debt_goal_completed)
                        progressGoal.text = getString(R.string.goals_cleared_debt)
                        progressGoalLabel.text = getString(R.string.string_format, GoalsUtil.toDollarFormat(curGoal.totalTarget ?: 0.0))
                        goalStart.visibility = View.GONE
                        goalEnd.visibility = View.GONE
                        progressBar.progress = progressBar.max
                    } else {
                        goalProgressSubtitle.text = getString(R.string.goals_progress_subtitle, GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0))
                        progressGoal.text = getString(R.string.goals_outstanding_debt)
                        // The bar and the start, end and remaining texts are always set; a missing
                        // currentMonthlyContribution counts as 0.
                        (curGoal.currentMonthlyContribution ?: 0.0).let { currentMonthlyContribution ->
                            curGoal.monthlyContribution?.let { monthlyContribution ->
                                progressBar.max = monthlyContribution.toInt()
                                progressBar.progress = currentMonthlyContribution.toInt()
                            }
                            // toInt truncates, so a contribution of 0.7 still takes the
                            // plain-amount branch; nonzero amounts use the paid format with
                            // negatives clamped to 0.
                            if (currentMonthlyContribution.toInt() == 0) {
                                goalStart.text =
                                    getString(R.string.string_format, GoalsUtil.toDollarFormat(curGoal.currentMonthlyContribution?.toInt() ?: 0))

                            } else {
                                goalStart.text = getString(
                                    R.string.debt_goal_paid_progress,
                                    GoalsUtil.toDollarFormat(maxOf(curGoal.currentMonthlyContribution?.toInt() ?: 0, 0))
                                )
                            }
                            if (debtLeft != null) {
                                progressGoalLabel.text =
                                    getString(R.string.string_format, debtLeft.let { GoalsUtil.toDollarFormat(it) })
                            }
                            goalEnd.text = getString(
                                R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0)
                            )
                        }
                    }
                }
                // Only goals whose goalType equals the credit score intent name get content here;
                // other unknown types keep the visibility resets and the unlinked-goal handling
                // further down.
                GoalType.`$UNKNOWN` -> {
                    if (curGoal.goalType == GoalIntent.CREDIT_SCORE.intentName) {
                        // A null score leaves the text empty.
                        goalStart.text = curGoal.currentTotalTarget?.toInt()?.toString() ?: ""
                        goalEnd.text = curGoal.totalTarget?.toInt()?.toString() ?: ""
                        progressGoal.text = getString(R.string.credit_score_goal_card_title)
                        progressGoalLabel.text = curGoal.totalTarget?.toInt()?.toString() ?: ""
                        when (curGoal.completed) {
                            false -> {
                                goalProgressSubtitle.text = getString(R.string.credit_score_goal_card_subtitle)
                                // The bar starts at a score of 300: target 750 and current 650
                                // give max 450 and progress 350; a null target falls back to max
                                // 550 and a null score to progress 0.
                                progressBar.max = curGoal.totalTarget?.toInt()?.minus(300) ?: 550
                                progressBar.progress = curGoal.currentTotalTarget?.toInt()?.minus(300) ?: 0
                            }
                            true -> {
                                goalProgressSubtitle.text = getString(R.string.credit_score_goal_card_subtitle_completed)
                                progressBar.progress = progressBar.max
                            }
                            else -> {}
                        }
                    }
                }
                in GoalIntent.savingsGoalValues() -> {
                    // Conditions are checked in order, so met or completed wins first, then a zero
                    // contribution. With monthly 100, current 120 reads as achieved and current 60
                    // as on track; current 0 with monthly 0 reads as start working, because the
                    // zero check comes before the achieved check.
                    goalProgressSubtitle.text = when {
                        curGoal.status == UserGoalStatus.MET || curGoal.completed == true -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_completed)
                        }
                        (curGoal.currentMonthlyContribution ?: 0.0) == 0.0 -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_start_working)
                        }
                        (curGoal.currentMonthlyContribution ?: 0.0) >= (curGoal.monthlyContribution ?: 0.0) -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_achieved)
                        }
                        (curGoal.currentMonthlyContribution ?: 0.0) < (curGoal.monthlyContribution ?: 0.0) -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_on_track)
                        }
                        else -> {
                            ""
                        }
                    }
                    progressGoal.text = getString(R.string.savings_goal_dashboard_goal_label)
                    progressGoalLabel.text = getString(
                        R.string.savings_total_savings_value,
                        GoalsUtil.toDollarFormat(curGoal.currentTotalTarget?.toInt() ?: 0),
                        GoalsUtil.toDollarFormat(curGoal.totalTarget?.toInt() ?: 0)
                    )

                    // MET is checked before completed. MET scales the bar to the total target,
                    // completed uses the current total for both max and progress so the bar is
                    // full, and otherwise the bar tracks this month's contribution.
                    when {
                        curGoal.status == UserGoalStatus.MET -> {
                            progressBar.max = curGoal.totalTarget?.toInt() ?: 0
                            progressBar.progress = curGoal.currentTotalTarget?.toInt() ?: 0
                            goalStart.text = getString(
                                R.string.savings_goal_dashboard_saved_text,
                                GoalsUtil.toDollarFormat(curGoal.currentTotalTarget?.toInt() ?: 0)
                            )
                            goalEnd.text = getString(
                                R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(curGoal.totalTarget?.toInt() ?: 0)
                            )
                            // A met goal hides the goal label row and shows only the saved and
                            // goal amounts.
                            progressGoal.visibility = View.GONE
                            progressGoalLabel.visibility = View.GONE
                        }
                        curGoal.completed == true -> {
                            // Max and progress are the same value, so the bar renders full
                            // whatever the amount.
                            progressBar.max = curGoal.currentTotalTarget?.toInt() ?: 0
                            progressBar.progress = curGoal.currentTotalTarget?.toInt() ?: 0

                            progressGoal.text = getString(R.string.savings_goal_dashboard_goal_label)
                            progressGoalLabel.text = GoalsUtil.toDollarFormat(curGoal.currentTotalTarget?.toInt() ?: 0)

                            goalStart.visibility = View.GONE
                            goalEnd.visibility = View.GONE
                        }
                        else -> {
                            progressBar.max = curGoal.monthlyContribution?.toInt() ?: 0
                            progressBar.progress = curGoal.currentMonthlyContribution?.toInt() ?: 0
                            goalStart.text = getString(
                                R.string.savings_goal_dashboard_saved_text,
                                GoalsUtil.toDollarFormat(curGoal.currentMonthlyContribution?.toInt() ?: 0)
                            )
                            goalEnd.text = getString(
                                R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0)
                            )
                        }
                    }
                }
                else -> {}
            }
            // Applied after the type branch and overrides it. An unfinished goal with a null or
            // empty provider list gets the unlinked subtitle, $0 and the outstanding label, unless
            // it is a credit score or emergency fund goal (matched by goalType), for example a
            // savings goal with no providers.
            if (curGoal.linkedProviders.isNullOrEmpty() &&
                !(curGoal.completed == true) &&
                !(curGoal.goalType == GoalIntent.CREDIT_SCORE.intentName) &&
                !(curGoal.goalType == GoalType.EMERGENCY_FUND.name)) {
                goalProgressSubtitle.text = getString(R.string.unlinked_goal_subtitle)
                progressGoalLabel.text = GoalsUtil.toDollarFormat(0)
                progressGoal.text = getString(R.string.goals_outstanding_debt)

                // position is the one captured at bind time and is used to index goals when the
                // dialog logs.
                goalRow.setOnClickListener {
                    showUnlinkedProviderDialog(this, curGoal, position)
                }
            } else {
                // The listener is replaced on each bind, so a recycled row never keeps the
                // previous goal's click action.
                goalRow.setOnClickListener {
                    val intent =
                        GoalDetailsActivity.newIntent(this).putExtra("isAutomator", isAutomator)
                    // Passed as a Serializable extra; the cast throws ClassCastException if
                    // GoalsData does not implement Serializable.
                    intent.putExtra("single_goal", goals[position] as Serializable)

                    // Fade animations replace the default activity transition.
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        this,
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                    this.startActivity(intent, options.toBundle())
                    // Beacon event records the tapped goal's goalType as the entity id, with fixed
                    // UI descriptors.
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
                    logger.log(TAG, "Goal id selected: ${goals[position].id}")
                    // Separate analytics event carrying the goal id and type, flagged as coming
                    // from this card.
                    val reporter = Reporter.getInstance(this)
                    val tappedGoal = Event("GoalsThisMonthCardGoalEngaged")
                        .addProp("GOAL_ID_SELECTED", goals[position].id)
                        .addProp("GOAL_TYPE", goals[position].goalType)
                        .addProp("isMercury", "true")

                    reporter.reportEvent(tappedGoal)
                }
            }
        }

    }

    /**
     * Builds a non-cancelable dialog from a custom layout, so back presses and outside taps do not
     * close it; only the two buttons do. Inflating with a null parent means layout params on the
     * layout's root are not applied.
     */
    fun showUnlinkedProviderDialog(context: Context, curGoal : GoalsData, position: Int) {
        logger.log(TAG, "Goal id selected: ${goals[position].id}; missing providers")

        val alertView =
            LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)
        alertView?.findViewById<TextView>(R.id.alertDialogTitle)?.apply {
            text = resources.getString(R.string.goal_account_missing_title)
            visibility = View.VISIBLE
        }
        alertView?.findViewById<TextView>(R.id.alertDialogMessage)?.apply {
            text = resources.getString(R.string.goal_account_missing_body)
            visibility = View.VISIBLE
        }
        val alertBuilder = AlertDialog.Builder(context).apply {
            setView(alertView)
            setCancelable(false)
            setPositiveButton(R.string.delete_goal_yes) { _, _ ->
                logger.log(TAG, "Unlinked goal delete confirmation clicked for ${goals[position].id}")

                // Deletion runs in a new IO scope that is not tied to any lifecycle; a null id
                // yields no operation and nothing is deleted.
                CoroutineScope(Dispatchers.IO).launch {
                    val operation = curGoal.id?.toLong()?.let {
                        DeleteGoalByIdOperation(it)
                    }
                    if (operation != null
                    ) {
                        goalsDataViewModel.deleteGoal(operation)
                    }
                }
            }
            setNegativeButton(R.string.delete_goal_no) { dialog, _ ->
                logger.log(TAG, "Unlinked goal deletion cancelled")
                dialog.dismiss()
            }
        }
        // Dialog buttons exist only after show(), so the styling below must follow this call.
        val alertDialog = alertBuilder.show()
        with(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)) {
            setTextColor(ContextCompat.getColor(context,R.color.mint_goals_gray8))
            isAllCaps = false
        }
        with(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)) {
            setTextColor(ContextCompat.getColor(context,R.color.mercury_green_01))
            isAllCaps = false
        }
    }

}
