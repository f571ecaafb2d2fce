/*
 * Shows each goal intent as a tappable row and hands the chosen one to an optional parent.
 * onCreateViewHolder inflates a row layout, and onBindViewHolder fills the row's title and icon
 * from goalIntents at the bound position and installs a click listener. A single proceed flag,
 * shared by every row of one adapter, admits one tap at a time. A tap clears the flag and calls
 * the parent's goalIntentSelected, and only that call's callback sets the flag again.
 */
package com.intuit.goals.createflow.goalintent.adapters.mercury

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.intuit.goals.R
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.createflow.goalintent.views.fragments.mercury.MercuryGoalIntentFragmentParent

class MercuryGoalsIntentAdapter(
    val goalIntents: Array<GoalIntent>,
    private val fragmentParent: MercuryGoalIntentFragmentParent?) :
    RecyclerView.Adapter<MercuryGoalsIntentAdapter.GoalIntentViewHolder>() {
    // Blocks further taps until the parent's callback reports back
    private var proceed = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalIntentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mint_goals_row_intent_mercury, parent, false)
        return GoalIntentViewHolder(view)
    }

    override fun getItemCount() = goalIntents.size

    override fun onBindViewHolder(holder: GoalIntentViewHolder, position: Int) {
        val icon = holder.intentRow.findViewById<ImageSwitcher>(R.id.intent_icon)
        holder.intentRow.findViewById<TextView>(R.id.intent_title)?.let {
            it.text = goalIntents[position].intentTitle
        }

        // The icon and the click handling are set up only when the row has a context. The factory
        // gives the switcher ImageView children to show the drawable in.
        holder.intentRow.context?.let { context ->
            icon.setFactory {
                ImageView(context)
            }
            icon?.setImageResource(goalIntents[position].iconResId)

            holder.intentRow.setOnClickListener {
                if (proceed) {
                    proceed = false
                    // If fragmentParent is null, nothing is selected and proceed stays false, so
                    // later taps on any row of this adapter are ignored. The beacon below is still
                    // sent.
                    fragmentParent?.goalIntentSelected(goalIntents[position]) { _, _ ->
                        proceed = true
                    }
                    // The engagement beacon is sent once for each accepted tap and is tagged with
                    // the row's title and beacon name.
                    BeaconingUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.IntentEngaged",
                        it.context,
                        mutableMapOf(
                            "ui_object_detail" to goalIntents[position].intentTitle,
                            "goal_type" to goalIntents[position].intentBeacon
                        )
                    )
                }
            }
        }
    }

    inner class GoalIntentViewHolder(val intentRow: View) : RecyclerView.ViewHolder(intentRow)
}
