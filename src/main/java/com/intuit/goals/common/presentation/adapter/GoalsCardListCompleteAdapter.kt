/*
 * Renders completed goals as cards whose labels and progress bar depend on the goal type, and
 * opens the goal detail screen when a card is tapped. Binding maps primaryGoalType through
 * GoalType.safeValueOf into three cases: credit card debt payoff, an unknown type whose goalType
 * names the credit score intent, and savings types. Any other goal gets only its title. A tap
 * passes the goal to GoalDetailsActivity under its SINGLE_GOAL key with a fade animation, then
 * sends a beacon, writes a log line and reports an event carrying the goal id and type.
 */
package com.intuit.goals.common.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.model.GoalsData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.Logger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.getTAG
import com.lorlemex.util.ui.UiUtils
import java.io.Serializable

class GoalsCardListCompleteAdapter(
    val goals: Array<GoalsData>, val logger: Logger
) : RecyclerView.Adapter<GoalsCardListCompleteAdapter.GoalsViewHolder>() {

    /**
     * The holder keeps only the card root, and child views are found again on each bind.
     */
    inner class GoalsViewHolder(val goalRow: CardView) : RecyclerView.ViewHolder(goalRow)

    /**
     * The elevation style is applied once for each inflated card, not on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder =
        GoalsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.goals_card_list_content_completed, parent, false
                ) as CardView
        ).apply { UiUtils.setFloatingCardElevationStyle(goalRow, goalRow.context) }

    override fun getItemCount(): Int {
        return goals.size
    }

    override fun onBindViewHolder(holder: GoalsViewHolder, position: Int) {
        val goal = goals[position]
        val title: TextView? =
            holder.goalRow.findViewById(R.id.goals_card_progress_title)
        val subtitle: TextView? =
            holder.goalRow.findViewById(R.id.goals_card_progress_subtitle)
        val startText: TextView? =
            holder.goalRow.findViewById(R.id.goals_card_start)
        val endText: TextView? =
            holder.goalRow.findViewById(R.id.goals_card_end)
        val progressBar: ProgressBar? =
            holder.goalRow.findViewById(R.id.goals_card_progress_bar)
        val outstandingValue: TextView? =
            holder.goalRow.findViewById(R.id.goals_card_outstanding_value)
        val outstandingText: TextView? =
            holder.goalRow.findViewById(R.id.goals_card_outstanding)
        title?.text = goal.name

        // Set labels and progress
        holder.goalRow.context?.let { context ->
            if (GoalType.safeValueOf(goal.primaryGoalType) == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
                // For a debt payoff goal the cleared amount is the total target, taken as 0.0 when
                // null, and start and end labels are hidden.
                subtitle?.text = context.getString(R.string.debt_goal_completed)
                outstandingText?.text = context.getString(R.string.goals_cleared_debt)
                outstandingValue?.text = context.getString(
                    R.string.string_format,
                    GoalsUtil.toDollarFormat(goal.totalTarget ?: 0.0)
                )
                startText?.visibility = View.GONE
                endText?.visibility = View.GONE
                // Fills the bar to its current max whatever the amounts; for example, a max of 100
                // gives progress 100.
                progressBar?.progress = progressBar?.max ?: 0
            } else if (GoalType.safeValueOf(goal.primaryGoalType) == GoalType.`$UNKNOWN`) {
                // Only unknown-type goals whose goalType string equals the credit score intent
                // name are handled here.
                if (goal.goalType == GoalIntent.CREDIT_SCORE.intentName) {
                    startText?.visibility = View.VISIBLE
                    endText?.visibility = View.VISIBLE
                    // Scores are truncated to whole numbers, so 712.9 shows "712", and a null
                    // score shows an empty label.
                    startText?.text = goal.currentTotalTarget?.toInt()?.toString() ?: ""
                    endText?.text = goal.totalTarget?.toInt()?.toString() ?: ""
                    outstandingText?.text =
                        context.getString(R.string.credit_score_goal_card_title)
                    outstandingValue?.text = goal.totalTarget?.toInt()?.toString() ?: ""
                    subtitle?.text =
                        context.getString(R.string.credit_score_goal_card_subtitle_completed)
                    progressBar?.progress = progressBar?.max ?: 0
                }
            } else if (GoalType.safeValueOf(goal.primaryGoalType) in GoalIntent.savingsGoalValues()) {
                subtitle?.text = context.getString(R.string.savings_goal_dashboard_progress_subtitle_completed)
                // Max and progress are both set to the current amount, so the bar reads full. For
                // example, 1500.75 gives max 1500 and progress 1500, and a null amount gives 0 for
                // both.
                progressBar?.max = goal.currentTotalTarget?.toInt() ?: 0
                progressBar?.progress = goal.currentTotalTarget?.toInt() ?: 0
                // set label for current value
                outstandingText?.text =
                    context.getString(R.string.savings_goal_dashboard_goal_label)
                // set current value
                outstandingValue?.text =
                    GoalsUtil.toDollarFormat(goal.currentTotalTarget?.toInt() ?: 0)
                // Start and end labels are hidden for savings goals, as for debt goals.
                startText?.visibility = View.GONE
                endText?.visibility = View.GONE
            }
            // Click Listener for each goal.
            holder.goalRow.setOnClickListener { directToGoalDetailScreen(context, position) }
        }
    }

    /**
     * The goal is read with the position captured when the row was bound, not looked up again at
     * tap time.
     */
    private fun directToGoalDetailScreen(context: Context, position: Int) {
        val details = GoalDetailsActivity.newIntent(context)
        // The explicit cast chooses the Serializable overload of putExtra, matching
        // getSerializable in GoalDetailsActivity, and throws ClassCastException if the goal is not
        // Serializable.
        details.putExtra(GoalDetailsActivity.SINGLE_GOAL, goals[position] as Serializable)
        // The options bundle makes the detail screen fade in while the current screen fades out.
        context.startActivity(
            details,
            ActivityOptionsCompat.makeCustomAnimation(
                context,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()
        )

        // Beacon properties mark a tile tap that moves forward to view a goal, with the goal type
        // sent as the entity id.
        val values = mutableMapOf(
            "ui_object" to "tile",
            "ui_object_detail" to "go_forward|view_goal",
            "sm_entity_id" to goals[position].goalType,
            "sm_entity_service" to "manual",
            "screen_object_state" to "card_state:user_data"
        )
        BeaconingManager.filterSingleEvent(
            context,
            "Features.GoalsOverview.tapGoals",
            values
        )
        logger.log(getTAG(this), "Goal id selected: " + goals[position].id)
        // The engagement event carries the goal id, the goal type and a fixed "isMercury" value of
        // "true".
        Reporter.getInstance(context)
            .reportEvent(
                Event("GoalsThisMonthCardGoalEngaged")
                    .addProp(
                        "GOAL_ID_SELECTED",
                        goals[position].id
                    )
                    .addProp("GOAL_TYPE", goals[position].goalType)
                    .addProp(
                        "isMercury", "true"
                    )
            )
    }
}
