/*
 * Binds a fixed array of goals to card rows in a RecyclerView, filling each card's title,
 * subtitle, progress bar and amount labels according to the goal's type and status.
 * onCreateViewHolder inflates and styles the card. onBindViewHolder looks up the card's child
 * views, fills them by goal type, then overrides some text for goals without linked providers and
 * attaches a click listener. Clicking an unlinked goal opens a confirmation dialog that deletes
 * the goal through the view model on an IO coroutine. Clicking any other goal sends a beaconing
 * event, opens the detail screen and reports an analytics event.
 */
package com.intuit.goals.allgoals.adapters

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
import com.lorlemex.util.TAG
import com.lorlemex.util.ui.UiUtils
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The logger and view model are used only by the click handlers and the dialog; the goals array is
 * never replaced, so positions stay valid for the adapter's lifetime.
 */
class GoalsCardListInProgressAdapter(
    val goals: Array<GoalsData>,
    val logger: Logger,
    val goalsDataViewModel: GoalsDataViewModel
) :
    RecyclerView.Adapter<GoalsCardListInProgressAdapter.GoalsViewHolder>() {

    /**
     * Only the card root is kept, so every bind looks up the child views again with findViewById.
     */
    inner class GoalsViewHolder(val goalRow: CardView) : RecyclerView.ViewHolder(goalRow)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself; the cast needs
         * the layout's root to be a CardView, or it throws ClassCastException.
         */
        val goalsCardView = LayoutInflater.from(parent.context)
            .inflate(R.layout.goals_card_list_content, parent, false) as CardView

        UiUtils.setFloatingCardElevationStyle(goalsCardView, goalsCardView.context)

        return GoalsViewHolder(goalsCardView)
    }

    override fun getItemCount() = goals.size

    override fun onBindViewHolder(holder: GoalsViewHolder, position: Int) {

        // The adapter position indexes the array directly, since item positions map one to one
        // onto goals.
        val goal = goals[position]
        val goalRow = holder.goalRow

        val goalName = goalRow.findViewById<TextView>(R.id.goals_card_progress_title)
        val cardSubtitle = goalRow.findViewById<TextView>(R.id.goals_card_progress_subtitle)
        val progressStart = goalRow.findViewById<TextView>(R.id.goals_card_start)
        val progressEnd = goalRow.findViewById<TextView>(R.id.goals_card_end)
        val bar = goalRow.findViewById<ProgressBar>(R.id.goals_card_progress_bar)
        val tvGoalTextView = goalRow.findViewById<TextView>(R.id.goals_card_outstanding_value)
        val tvGoalLabelTextView = goalRow.findViewById<TextView>(R.id.goals_card_outstanding)

        goalName.text = goal.name
        // Both views are made visible again on every bind because a recycled card may come from a
        // met emergency-fund goal, which hides them.
        tvGoalLabelTextView.visibility = View.VISIBLE
        tvGoalTextView.visibility = View.VISIBLE
        // Inside this block `this` is the card's Context, used for getString and passed to the
        // click handlers.
        goalRow.context?.apply {
            when (GoalType.safeValueOf(goal.goalType)) {
                GoalType.PAYOFF_CREDIT_CARD_DEBT -> {

                    // The monthly contribution is truncated to whole dollars, 0 when null; for
                    // example 250.75 becomes 250.
                    val debtAmountIntent =
                        goal.monthlyContribution?.toInt() ?: 0
                    cardSubtitle.text = getString(
                        R.string.goals_progress_subtitle,
                        GoalsUtil.toDollarFormat(debtAmountIntent)
                    )
                    // handle text label label for goals
                    tvGoalLabelTextView.text = getString(R.string.goals_outstanding_debt)
                    // Remaining debt is totalTarget minus currentTotalTarget, with a null current
                    // total counted as 0; for example 5000.0 - 1200.0 gives 3800.0, and a null
                    // totalTarget gives null.
                    val tavg = goal.totalTarget?.minus(goal.currentTotalTarget ?: 0.00)

                    // Everything below runs only when this month's contribution is non-null;
                    // otherwise the start, end and outstanding-value texts keep what the view last
                    // showed.
                    goal.currentMonthlyContribution?.let {
                        bar.apply {
                            // Here `this` is the monthly target and `it` the current contribution;
                            // for example a target of 300.0 and a payment of 120.0 give max 300
                            // and progress 120.
                            goal.monthlyContribution?.apply {
                                max = this.toInt()
                                progress = it.toInt()
                            }
                        }

                        // The test is on the truncated value, so 0.5 counts as zero and uses the
                        // plain format.
                        if (it.toInt() == 0) {
                            progressStart.text = getString(
                                R.string.string_format,
                                GoalsUtil.toDollarFormat(goal.currentMonthlyContribution?.toInt() ?: 0)
                            )
                        } else {
                            // A negative paid amount is clamped to 0 before display; for example
                            // -40 shows as $0 in the paid string.
                            val paidAmount = goal.currentMonthlyContribution?.toInt() ?: 0
                            progressStart.text = getString(
                                R.string.debt_goal_paid_progress,
                                GoalsUtil.toDollarFormat(if (paidAmount < 0) 0 else paidAmount)
                            )
                        }

                        tavg?.apply {
                            tvGoalTextView.text = getString(
                                R.string.string_format,
                                GoalsUtil.toDollarFormat(tavg)
                            )
                        }

                        progressEnd.text =
                            getString(
                                R.string.debt_goal_of_goal, GoalsUtil.toDollarFormat(
                                    goal.monthlyContribution?.toInt() ?: 0
                                )
                            )
                    }
                }
                GoalType.EMERGENCY_FUND -> {

                    // Branch order matters: a met goal wins first, then a zero contribution, then
                    // a contribution at or above target, then one below it. For example 150 of 100
                    // reads as achieved and 60 of 100 as on track. The empty-string case is
                    // reached only when the comparisons all fail, as with NaN.
                    val subtitleString = when {
                        goal.status == UserGoalStatus.MET -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_completed)
                        }
                        (goal.currentMonthlyContribution ?: 0.00) == 0.00 -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_start_working)
                        }
                        (goal.currentMonthlyContribution ?: 0.00) >= (goal.monthlyContribution
                            ?: 0.00) -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_achieved)
                        }
                        (goal.currentMonthlyContribution ?: 0.00) < (goal.monthlyContribution
                            ?: 0.00) -> {
                            getString(R.string.savings_goal_dashboard_progress_subtitle_this_month_on_track)
                        }
                        else -> { "" }
                    }
                    cardSubtitle.text = subtitleString

                    tvGoalLabelTextView.text = getString(R.string.savings_goal_dashboard_goal_label)
                    // Both totals are truncated to whole dollars, null becoming 0.
                    val total = goal.currentTotalTarget?.toInt() ?: 0
                    val goalTotal = goal.totalTarget?.toInt() ?: 0
                    tvGoalTextView.text =
                        getString(
                            R.string.savings_total_savings_value,
                            GoalsUtil.toDollarFormat(total),
                            GoalsUtil.toDollarFormat(goalTotal)
                        )

                    // A met goal shows overall progress against the total target and hides the
                    // outstanding label and value; otherwise the bar tracks this month's
                    // contribution against the monthly target.
                    if (goal.status == UserGoalStatus.MET) {
                        bar.apply {
                            max = goal.totalTarget?.toInt() ?: 0
                            progress = goal.currentTotalTarget?.toInt() ?: 0
                        }
                        progressStart.text =
                            getString(
                                R.string.savings_goal_dashboard_saved_text,
                                GoalsUtil.toDollarFormat(goal.currentTotalTarget?.toInt() ?: 0)
                            )
                        progressEnd.text =
                            getString(
                                R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(goal.totalTarget?.toInt() ?: 0)
                            )
                        tvGoalLabelTextView.visibility = View.GONE
                        tvGoalTextView.visibility = View.GONE
                    } else {

                        bar.apply {
                            max = goal.monthlyContribution?.toInt() ?: 0
                            progress = goal.currentMonthlyContribution?.toInt() ?: 0
                        }
                        progressStart.text =
                            getString(
                                R.string.savings_goal_dashboard_saved_text,
                                GoalsUtil.toDollarFormat(goal.currentMonthlyContribution?.toInt() ?: 0)
                            )
                        progressEnd.text =
                            getString(
                                R.string.debt_goal_of_goal,
                                GoalsUtil.toDollarFormat(goal.monthlyContribution?.toInt() ?: 0)
                            )
                    }
                }
                // Both bar bounds are shifted down by 300. For example a target of 850 and a
                // current value of 700 give max 550 and progress 400. A null target falls back to
                // max 550, and a null current value to progress 0.
                GoalType.`$UNKNOWN` -> {
                    progressStart.text = goal.currentTotalTarget?.toInt()?.toString() ?: ""
                    progressEnd.text = goal.totalTarget?.toInt()?.toString() ?: ""
                    tvGoalLabelTextView.text = getString(R.string.credit_score_goal_card_title)
                    tvGoalTextView.text =
                        goal.totalTarget?.toInt()?.toString() ?: ""
                    cardSubtitle.text = getString(R.string.credit_score_goal_card_subtitle)

                    bar.apply {
                        max = goal.totalTarget?.toInt()?.minus(300) ?: 550
                        progress = goal.currentTotalTarget?.toInt()?.minus(300) ?: 0
                    }
                }
                else -> {
                }
            }

            // check the missing linked providers, show an appropriate dialog and delete the goal if approved
            // some specific exclusions to deal with first
            if(goal.linkedProviders.isNullOrEmpty() &&
                goal.goalType != GoalIntent.CREDIT_SCORE.intentName &&
                goal.goalType != GoalType.EMERGENCY_FUND.name) {
                // This runs after the type switch so it overwrites the subtitle, value and label
                // set there. The exclusions compare the raw goalType string against the
                // credit-score intent name and the EMERGENCY_FUND enum name.
                cardSubtitle.text = getString(R.string.unlinked_goal_subtitle)
                tvGoalTextView.text = GoalsUtil.toDollarFormat(0)
                tvGoalLabelTextView.text = getString(R.string.goals_outstanding_debt)


                // The listener captures the bound position and goal; this is sound only because
                // the goals array never changes.
                goalRow.setOnClickListener {
                    logger.log(
                        this@GoalsCardListInProgressAdapter.TAG,
                        "Goal id selected: ${goals[position].id}; missing providers"
                    )
                    // `this` is the card's Context from the enclosing apply, which the dialog
                    // needs for inflation and colors.
                    showUnlinkedGoalDialog(this, goal, position)
                }

            } else {
                goalRow.setOnClickListener {
                    // The beaconing event carries fixed UI properties plus the tapped goal's id.
                    BeaconingManager.filterSingleEvent(
                        this, "Features.GoalsOverview.tapGoals", mutableMapOf(
                            "ui_object" to "tile",
                            "ui_object_detail" to "go_forward|view_goal",
                            "sm_entity_id" to goals[position].id,
                            "sm_entity_service" to "goals_service",
                            "screen_object_state" to "card_state:user_data"
                        )
                    )
                    // The detail screen opens after the beaconing call, inside the same click.
                    directToGoalDetailScreen(this, position)
                }
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog on a custom layout; only the two buttons close
     * it. Confirming launches an IO coroutine that asks the view model to delete the goal by its
     * id converted with toLong, and a null id deletes nothing. The adapter's own array is not
     * changed here.
     */
    private fun showUnlinkedGoalDialog(context: Context, curGoal: GoalsData, position: Int) {
        // A null root is passed because the dialog supplies the parent when setView attaches the
        // layout.
        val layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)
        layout?.findViewById<TextView>(R.id.alertDialogTitle)?.apply {
            text = resources.getString(R.string.goal_account_missing_title)
            visibility = View.VISIBLE
        }
        layout?.findViewById<TextView>(R.id.alertDialogMessage)?.apply {
            text = resources.getString(R.string.goal_account_missing_body)
            visibility = View.VISIBLE
        }

        val dialog = AlertDialog.Builder(context).apply {
            setView(layout)
            // With cancelable false, back presses and outside taps do not dismiss the dialog, so
            // the user must pick a button.
            setCancelable(false)
            setPositiveButton(
                R.string.delete_goal_yes
            ) { _, _ ->
                logger.log(TAG, "Unlinked goal delete confirmation clicked for ${goals[position].id}")

                // delete goal on background thread
                CoroutineScope(Dispatchers.IO).launch {
                    // The id is read from curGoal, the goal captured at bind time, rather than
                    // from the array.
                    curGoal.id?.apply {
                        goalsDataViewModel.deleteGoal(DeleteGoalByIdOperation(this.toLong()))
                    }
                }
            }
            setNegativeButton(R.string.delete_goal_no) { dialog, _ ->
                logger.log(TAG, "Unlinked goal deletion cancelled")
                // Only the negative button dismisses explicitly; the positive button relies on
                // AlertDialog's default dismissal after its click handler.
                dialog.dismiss()
            }
        }.show()
        // Buttons exist only once show has run, so styling has to come after show, where getButton
        // returns them.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.mint_goals_gray8))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }

    /**
     * Passes the whole goal to the detail screen as a Serializable extra under "single_goal"; the
     * cast throws unless GoalsData implements Serializable. The activity starts with a fade-in and
     * fade-out transition, then the selection is logged and reported.
     */
    private fun directToGoalDetailScreen(context: Context, position: Int) {
        val intent = GoalDetailsActivity.newIntent(context)
        intent.putExtra("single_goal", goals[position] as Serializable)

        context.startActivity(
            intent, ActivityOptionsCompat.makeCustomAnimation(
                context, android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()
        )

        logger.log(TAG, "Goal id selected: ${goals[position].id}")

        // The analytics event records the selected goal's id and type and a fixed isMercury flag
        // of "true".
        Reporter.getInstance(context)
            .reportEvent(
                Event("GoalsThisMonthCardGoalEngaged")
                    .addProp("GOAL_ID_SELECTED", goals[position].id)
                    .addProp("GOAL_TYPE", goals[position].goalType)
                    .addProp("isMercury", "true")
            )
    }
}
