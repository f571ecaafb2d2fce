/*
 * Shows one row per GoalIntent in a RecyclerView, filling each row's title and icon from the array
 * entry at that position. A tap on a row passes its GoalIntent to the hosting context when that
 * context implements GoalIntentFragmentParent. The same tap tags an analytics event with the
 * intent's title and beacon. The array is read by index only and is never changed here.
 */
package com.intuit.goals.debt.create.goalintent.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.intuit.goals.R
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.create.goalintent.model.GoalIntent

class GoalsIntentAdapter(val goalIntents: Array<GoalIntent>) : RecyclerView.Adapter<GoalsIntentAdapter.GoalIntentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsIntentAdapter.GoalIntentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mint_goals_row_intent, parent, false)
        return GoalIntentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return goalIntents.count()
    }

    override fun onBindViewHolder(holder: GoalsIntentAdapter.GoalIntentViewHolder, position: Int) {
        holder.intentRow.run {
            val intentIcon = this.findViewById<ImageSwitcher>(R.id.intent_icon)
            val intentTitle = this.findViewById<TextView>(R.id.intent_title)
            intentTitle?.text = goalIntents[position].intentTitle
            // The icon and the click listener are set up only when the row has a context; the
            // title is set either way.
            context?.let { context ->
                if (intentIcon?.childCount == 0) {
                    // An ImageSwitcher needs a factory before setImageResource and accepts only
                    // one, so a recycled row that already has children keeps its existing factory.
                    intentIcon.setFactory { ImageView(context) }
                }
                intentIcon?.setImageResource(goalIntents[position].iconResid)
                // Each bind replaces the listener, so a tap always uses the position from the
                // row's latest bind.
                setOnClickListener {
                    (context as? GoalIntentFragmentParent)?.goalIntentSelected(goalIntents[position])
                    AspectUtil.onTagWithDynamicPropsEvent(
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
