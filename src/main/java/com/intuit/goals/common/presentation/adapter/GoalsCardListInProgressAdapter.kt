/*
 * Renders each goal in the given array as a card whose subtitle, amounts and progress bar depend
 * on the goal's type, and makes each card tappable. onCreateViewHolder inflates and styles an
 * empty card, and onBindViewHolder fills it through one of three branches: credit card debt,
 * `$UNKNOWN`, or savings. It then installs a click listener. Unlinked credit card debt goals open
 * a confirmation dialog that deletes the goal through the view model on an IO coroutine. Every
 * other goal sends a beacon and opens the details screen, then reports an analytics event.
 * Positions index straight into the constructor's array, which is also the source of getItemCount.
 */
package com.intuit.goals.common.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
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
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.TAG
import com.lorlemex.util.ui.UiUtils
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalsCardListInProgressAdapter @Inject constructor(
    val goals: Array<GoalsData>,
    @GoalsLoggerQualifier val logger: Logger,
    val goalsDataViewModel: GoalsDataViewModel
) :
        RecyclerView.Adapter<GoalsCardListInProgressAdapter.GoalsViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; the cast requires the
     * layout's root to be a CardView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder {
        val cardView = LayoutInflater.from(parent.context)
                .inflate(R.layout.goals_card_list_content, parent, false) as CardView
        // Elevation is styled once per created holder, not on every bind.
        UiUtils.setFloatingCardElevationStyle(cardView, cardView.context)
        return GoalsViewHolder(cardView)
    }

    override fun getItemCount(): Int = goals.size

    /**
     * Child views are looked up on each bind because the holder keeps only the card. Holders are
     * recycled, so a view that a branch does not set keeps whatever the previous goal left in it.
     */
    override fun onBindViewHolder(holder: GoalsViewHolder, position: Int) {
        val curGoal = goals[position]
        val goalRow = holder.goalRow
        val goalName = goalRow.findViewById<TextView>(R.id.goals_card_progress_title)
        val goalSubtitle =
                goalRow.findViewById<TextView>(R.id.goals_card_progress_subtitle)
        val progressStart = goalRow.findViewById<TextView>(R.id.goals_card_start)
        val progressEnd = goalRow.findViewById<TextView>(R.id.goals_card_end)
        val progress = goalRow.findViewById<ProgressBar>(R.id.goals_card_progress_bar)
        val outstanding =
                goalRow.findViewById<TextView>(R.id.goals_card_outstanding_value)
        val outstandingLabel = goalRow.findViewById<TextView>(R.id.goals_card_outstanding)

        goalName.text = curGoal.name
        // Inside this block `it` is the row's Context, used for strings, and the click lambdas
        // capture it. Nested lambdas that name no parameter shadow it.
        goalRow.context?.let {
            // Apollo's safeValueOf returns `$UNKNOWN` for a string that matches no constant, so
            // such goals take the middle branch below.
            val goalType = GoalType.safeValueOf(curGoal.primaryGoalType)
            // Both views are reset to visible because the met savings branch hides them, and a
            // recycled card would otherwise stay hidden.
            outstandingLabel.visibility = View.VISIBLE
            outstanding.visibility = View.VISIBLE

            if(goalType == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
                goalSubtitle.text = it.getString(
                    R.string.goals_progress_subtitle,
                    GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0)
                )
                outstandingLabel.text = it.getString(R.string.goals_outstanding_debt)

                // Null when totalTarget is null, in which case the outstanding text below is not
                // set. For example, a total of 5000 with 1200 current gives 3800.
                val outstandingDebt = curGoal.totalTarget?.let { totalTarget ->
                    val currentTarget = curGoal.currentTotalTarget ?: 0.0
                    totalTarget - currentTarget
                }

                // Progress and amounts are only shown once this month's repayment is known
                curGoal.currentMonthlyContribution?.let { repaid ->
                    curGoal.monthlyContribution?.let {
                        // Here `it` is the monthly contribution, and toInt truncates, so 250.75
                        // gives a max of 250. Max is set before progress because ProgressBar
                        // clamps progress to the current max.
                        progress.max = it.toInt()
                        progress.progress = repaid.toInt()
                    }
                    when {
                        // Truncation sends any repayment between -1 and 1, such as 0.6, to this
                        // plain-amount case.
                        repaid.toInt() == 0 -> progressStart.text = it.getString(
                            R.string.string_format,
                            GoalsUtil.toDollarFormat(
                                curGoal.currentMonthlyContribution?.toInt() ?: 0
                            )
                        )
                        else -> {
                            // A negative repayment is shown as zero, so -40 displays as $0.
                            val repayment = curGoal.currentMonthlyContribution?.toInt() ?: 0
                            progressStart.text = it.getString(
                                R.string.debt_goal_paid_progress, GoalsUtil.toDollarFormat(
                                    if (repayment < 0) 0 else repayment
                                )
                            )
                        }
                    }

                    outstandingDebt?.let { debt ->
                        outstanding.text = it.getString(R.string.string_format, GoalsUtil.toDollarFormat(debt))
                    }

                    // The end label shows this month's target rather than the total debt.
                    progressEnd.text = it.getString(R.string.debt_goal_of_goal, GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0))
                }
            } else if (goalType == GoalType.`$UNKNOWN`) {
                // These amounts are plain integers without dollar formatting, and they become
                // empty text when null.
                progressStart.text = curGoal.currentTotalTarget?.toInt()?.toString() ?: ""
                progressEnd.text = curGoal.totalTarget?.toInt()?.toString() ?: ""

                outstandingLabel.text = it.getString(R.string.credit_score_goal_card_title)
                outstanding.text = curGoal.totalTarget?.toInt()?.toString() ?: ""
                goalSubtitle.text = it.getString(R.string.credit_score_goal_card_subtitle)

                // Both values are shifted down by 300 so the bar measures distance above 300. A
                // total of 750 with 620 current gives a max of 450 and a progress of 320; a null
                // total falls back to 550.
                progress.max = curGoal.totalTarget?.toInt()?.minus(300) ?: 550
                progress.progress = curGoal.currentTotalTarget?.toInt()?.minus(300) ?: 0

            } else if (GoalIntent.savingsGoalValues().contains(goalType)) {
                // The cases are checked in order: met first, then a zero or null current
                // contribution, then reached or exceeded, then below. For example, 150 against a
                // monthly 100 yields the achieved text.
                goalSubtitle.text = when {
                    curGoal.status == UserGoalStatus.MET -> it.getString(R.string.savings_goal_dashboard_progress_subtitle_completed)
                    // Elvis binds tighter than `==`, so this reads as `(current ?: 0.0) == 0.0`.
                    curGoal.currentMonthlyContribution ?: 0.0 == 0.0 ->
                        it.getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_start_working)
                    (curGoal.currentMonthlyContribution ?: 0.0) >= (curGoal.monthlyContribution
                        ?: 0.0) -> it.getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_achieved)
                    (curGoal.currentMonthlyContribution
                        ?: 0.0) < (curGoal.monthlyContribution
                        ?: 0.0) -> it.getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_on_track)
                    else -> ""
                }
                // Shows the saved total against the overall target, both truncated to whole
                // dollars.
                outstandingLabel.text = it.getString(R.string.savings_goal_dashboard_goal_label)
                outstanding.text = it.getString(
                    R.string.savings_total_savings_value,
                    GoalsUtil.toDollarFormat(
                        (curGoal.currentTotalTarget?.toInt()
                            ?: 0)
                    ),
                    GoalsUtil.toDollarFormat(
                        (curGoal.totalTarget?.toInt()
                            ?: 0)
                    )
                )

                // A met goal's bar spans the whole target and its outstanding views are hidden;
                // otherwise the bar tracks only this month.
                if (curGoal.status == UserGoalStatus.MET) {
                    // `let { it }` returns the value unchanged, so a null target gives a max of 0.
                    progress.max = curGoal.totalTarget?.toInt()?.let { it } ?: 0
                    progress.progress = (curGoal.currentTotalTarget?.toInt()?.let { it } ?: 0)
                    progressStart.text = it.getString(
                        R.string.savings_goal_dashboard_saved_text,
                        GoalsUtil.toDollarFormat(curGoal.currentTotalTarget?.toInt() ?: 0)
                    )
                    progressEnd.text = it.getString(
                        R.string.debt_goal_of_goal,
                        GoalsUtil.toDollarFormat(curGoal.totalTarget?.toInt() ?: 0)
                    )
                    outstandingLabel.visibility = View.GONE
                    outstanding.visibility = View.GONE

                } else {
                    // Progress above max is clamped, so 150 saved against a monthly 100 shows a
                    // full bar.
                    progress.max = curGoal.monthlyContribution?.toInt() ?: 0
                    progress.progress = curGoal.currentMonthlyContribution?.toInt() ?: 0
                    progressStart.text = it.getString(
                        R.string.savings_goal_dashboard_saved_text,
                        GoalsUtil.toDollarFormat(
                            (curGoal.currentMonthlyContribution?.toInt()
                                ?: 0)
                        )
                    )
                    progressEnd.text = it.getString(
                        R.string.debt_goal_of_goal,
                        GoalsUtil.toDollarFormat(curGoal.monthlyContribution?.toInt() ?: 0)
                    )
                }
            }

            // This test uses goalType, not the primaryGoalType that picked the branch, and when it
            // matches it overrides the subtitle and amount set above. Each bind replaces the
            // card's previous click listener.
            if ((curGoal.linkedProviders.isNullOrEmpty()) && curGoal.goalType == GoalIntent.CC_DEBT.type.name) {
                goalSubtitle.text = it.getString(R.string.unlinked_goal_subtitle)
                outstanding.text = GoalsUtil.toDollarFormat(0)
                outstandingLabel.text = it.getString(R.string.goals_outstanding_debt)

                // The lambda captures the bound position and reads goals[position] when tapped.
                goalRow.setOnClickListener { _ ->
                    logger.log(TAG, "Goal id selected: ${goals[position].id}; missing providers")
                    showUnlinkedGoalDialog(it, curGoal, position)
                }
            } else {
                // The beacon is sent before navigation, with this goal's id as the entity id.
                goalRow.setOnClickListener { _ ->
                    BeaconingManager.filterSingleEvent(
                        it,
                        "Features.GoalsOverview.tapGoals",
                        mutableMapOf(
                            "ui_object" to "tile",
                            "ui_object_detail" to "go_forward|view_goal",
                            "sm_entity_id" to goals[position].id,
                            "sm_entity_service" to "goals_service",
                            "screen_object_state" to "card_state:user_data"
                        )
                    )

                    directToGoalDetailScreen(it, position)
                }
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog, so only its two buttons close it. The layout is
     * inflated with no parent, and the title and message are set only if their views exist.
     */
    private fun showUnlinkedGoalDialog(context: Context, curGoal: GoalsData, position: Int) {
        val appRating = LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)

        appRating?.findViewById<TextView>(R.id.alertDialogTitle)
                ?.apply {
                    text = resources.getString(R.string.goal_account_missing_title)
                    visibility = View.VISIBLE
                }

        appRating?.findViewById<TextView>(R.id.alertDialogMessage)
                ?.apply {
                    text = resources.getString(R.string.goal_account_missing_body)
                    visibility = View.VISIBLE
                }

        val builder = AlertDialog.Builder(context)
        builder.setView(appRating)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.delete_goal_yes)
        { _, _ ->
            logger.log(
                builder.TAG,
                "Unlinked goal delete confirmation clicked for ${goals[position].id}"
            )

            // Each confirmation starts a new scope on the IO dispatcher; a goal with a null id
            // sends no delete. The goals array itself is left unchanged.
            CoroutineScope(Dispatchers.IO).launch {
                curGoal.id?.let {
                    // The id is converted to Long for the delete operation.
                    val query = DeleteGoalByIdOperation(it.toLong())
                    goalsDataViewModel.deleteGoal(query)
                }
            }
        }

        builder.setNegativeButton(R.string.delete_goal_no)
        { dialog, _ ->
            logger.log(builder.TAG, "Unlinked goal deletion cancelled")
            dialog.dismiss()
        }
        // show() returns the dialog, and its buttons exist only after this call, so they are
        // styled afterwards.
        val dialogDeleteGoal = builder.show()

        dialogDeleteGoal.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.mint_goals_gray8))
        dialogDeleteGoal.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        dialogDeleteGoal.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
        dialogDeleteGoal.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }

    /**
     * Opens the details screen with a fade transition, passing the whole goal as the "single_goal"
     * extra.
     */
    private fun directToGoalDetailScreen(context: Context, position: Int){
        val intent = GoalDetailsActivity.newIntent(context)
        // The cast requires GoalsData to be Serializable, otherwise it throws ClassCastException.
        intent.putExtra("single_goal", goals[position]as Serializable)
        context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
        logger.log(TAG, "Goal id selected: ${goals[position].id}")

        // The engagement event is reported after the activity starts and records the goal's id and
        // raw goalType.
        val reporter = Reporter.getInstance(context)
        val event = Event("GoalsThisMonthCardGoalEngaged")
                .addProp("GOAL_ID_SELECTED", goals[position].id)
                .addProp("GOAL_TYPE", goals[position].goalType)
                .addProp("isMercury", "true")
        reporter.reportEvent(event)
    }

    /**
     * Holds only the card; binding looks up its children each time.
     */
    inner class GoalsViewHolder(val goalRow: CardView) :
            RecyclerView.ViewHolder(goalRow)

}
