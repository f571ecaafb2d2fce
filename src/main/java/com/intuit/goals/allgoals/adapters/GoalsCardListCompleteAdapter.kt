/*
 * Shows completed goals as cards in a RecyclerView, one card per element of the goals array, and
 * opens a goal's detail screen when its card is tapped. Every row uses the same completed-goal
 * card layout. onBindViewHolder fills the title, subtitle, label, value and progress views
 * according to the goal's type. A tap calls directToGoalDetailScreen, which passes the goal to the
 * detail activity and then logs and reports the tap.
 */
package com.intuit.goals.allgoals.adapters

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
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.goals.utils.GoalsUtil
import com.intuit.shared.model.GoalsData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.getTAG
import com.lorlemex.util.ui.UiUtils

import java.io.Serializable

/**
 * goals is indexed by adapter position both on bind and on tap, so its order is the row order.
 */
class GoalsCardListCompleteAdapter(val goals: Array<out GoalsData>, val logger: Logger) :
    RecyclerView.Adapter<GoalsCardListCompleteAdapter.GoalsViewHolder>() {

    /**
     * The ViewHolder for our goal rows in our RecyclerView
     */
    inner class GoalsViewHolder(val goalRow: CardView) :
        RecyclerView.ViewHolder(goalRow)

    /**
     * viewType is ignored. Each row gets the completed-goal layout, with the floating card
     * elevation style applied before the view is wrapped in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsViewHolder {
        /**
         * Default return a completed goal
         */
        val view = (LayoutInflater.from(parent.context)
                .inflate(R.layout.goals_card_list_content_completed, parent, false) as CardView)
                .apply {
                    UiUtils.setFloatingCardElevationStyle(this, context)
                }
        return GoalsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return goals.size
    }

    override fun onBindViewHolder(
        holder: GoalsViewHolder,
        position: Int
    ) {

        val singleGoal: GoalsData = goals[position]
        /**
         * Views of the goal card
         */
        val goalRow: CardView = holder.goalRow
        val goalName: TextView = goalRow.findViewById(R.id.goals_card_progress_title)
        val cardSubtitle: TextView = goalRow.findViewById(R.id.goals_card_progress_subtitle)
        val progressStart: TextView = goalRow.findViewById(R.id.goals_card_start)
        val progressEnd: TextView = goalRow.findViewById(R.id.goals_card_end)
        val progressBar: ProgressBar = goalRow.findViewById(R.id.goals_card_progress_bar)
        val goalTv: TextView = goalRow.findViewById(R.id.goals_card_outstanding_value)
        val goalLabel: TextView = goalRow.findViewById(R.id.goals_card_outstanding)

        goalName.text = singleGoal.name


        // If the card's context is null, the whole block is skipped and only the name is set: no
        // type-specific text and no click listener.
        val context: Context? = holder.goalRow.context
        context?.apply {
            // When safeValueOf returns null, or the type reaches the empty else branch, the
            // type-specific views are left as they are.
            GoalType.safeValueOf(singleGoal.goalType)?.apply {
                when (this) {
                    GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                        cardSubtitle.text = getString(R.string.debt_goal_completed)
                        goalLabel.text = getString(R.string.goals_cleared_debt)
                        goalTv.text = getString(R.string.string_format,
                                GoalsUtil.toDollarFormat(singleGoal.totalTarget?.toDouble() ?: 0.0))
                        progressStart.visibility = View.GONE
                        progressEnd.visibility = View.GONE
                        // Setting progress to max shows the paid-off debt as fully done, whatever
                        // the stored amounts are.
                        progressBar.apply {
                            progress = max
                        }
                    }

                    GoalType.`$UNKNOWN` -> {
                        // A credit score goal has no GoalType constant of its own, so it arrives
                        // as $UNKNOWN. It is recognised by comparing the raw goalType string with
                        // the CREDIT_SCORE intent name. Any other unknown type sets nothing here.
                        if (singleGoal.goalType == GoalIntent.CREDIT_SCORE.intentName) {
                            progressStart.text = singleGoal.currentTotalTarget?.toInt().toString()
                            progressEnd.text = singleGoal.totalTarget?.toInt().toString()

                            goalLabel.text = getString(R.string.credit_score_goal_card_title)
                            goalTv.text = singleGoal.totalTarget?.toInt().toString()

                            cardSubtitle.text=getString(R.string.credit_score_goal_card_subtitle_completed)

                            progressBar.apply {
                                //set the progress instead of in downloading value
                                progress = max
                            }
                        }
                    }
                    GoalType.EMERGENCY_FUND -> {
                        cardSubtitle.text = getString(R.string.savings_goal_dashboard_progress_subtitle_completed)

                        // Max and progress take the same value, so the bar is always full. A
                        // current total of 500 gives 500 of 500, and a null total gives 0 of 0.
                        progressBar.max = singleGoal.currentTotalTarget?.toInt() ?: 0
                        progressBar.progress = singleGoal.currentTotalTarget?.toInt() ?: 0
                        goalLabel.text = getString(R.string.savings_goal_dashboard_goal_label)
                        goalTv.text = GoalsUtil.toDollarFormat(
                                singleGoal.currentTotalTarget?.toInt() ?: 0
                        ).toString()

                        progressStart.visibility = View.GONE

                        progressEnd.visibility = View.GONE

                    }

                    else -> {
                    }
                }
            }
            // The listener uses the position from this bind to pick the goal out of goals.
            goalRow.setOnClickListener { directToGoalDetailScreen(this, position) }
        }
    }

    /**
     * Starts the detail activity with a fade-in and fade-out transition, then sends a beaconing
     * event, a log line and a reporting event. These run after startActivity returns.
     */
    fun directToGoalDetailScreen(context: Context, position: Int) {
        GoalDetailsActivity.newIntent(context).apply {
            this.putExtra(
                    "single_goal", goals[position] as Serializable
            )
            context.startActivity(
                    this, ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            ).toBundle()
            )
        }
        // The beacon marks the tap as a tile moving forward to a goal view, with the goal type as
        // the entity id.
        BeaconingManager.filterSingleEvent(
                context, "Features.GoalsOverview.tapGoals",
                mutableMapOf(
                        "ui_object" to "tile", "ui_object_detail" to "go_forward|view_goal",
                        "sm_entity_id" to goals[position].goalType,
                        "sm_entity_service" to "manual",
                        "screen_object_state" to "card_state:user_data"
                )
        )

        logger.log(getTAG(), "Goal id selected: ${goals[position].id}")
        // The event carries the selected goal's id and type, plus an isMercury property that is
        // always the string true.
        Reporter.getInstance(context).reportEvent(
                Event("GoalsThisMonthCardGoalEngaged")
                        .addProp(
                                "GOAL_ID_SELECTED", goals[position].id
                        ).addProp(
                        "GOAL_TYPE", goals[position].goalType
                ).addProp("isMercury", "true")
        )
    }
}
