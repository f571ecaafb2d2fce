/*
 * Shows one row per goal intent, with its title, icon and optional badge. A tap hands the intent
 * to the parent fragment and sends an engagement beacon. One proceed flag, shared by every row,
 * ignores further taps until the parent calls the completion lambda passed to goalIntentSelected,
 * so only one selection is in flight at a time.
 */
package com.intuit.goals.common.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragmentParent
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.mint.designsystem.badge.text.MintTextBadge

class GoalIntentAdapter(
    private val goalIntents: Array<GoalIntent>,
    private val fragmentParent: MercuryGoalIntentFragmentParent?,
) : RecyclerView.Adapter<GoalIntentAdapter.GoalIntentViewHolder>() {

    inner class GoalIntentViewHolder(val intentRow: View) : RecyclerView.ViewHolder(intentRow)

    /**
     * Shared by all rows rather than kept per row, and set back to true only inside the callback
     * given to the parent.
     */
    private var proceed = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalIntentViewHolder =
        GoalIntentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mint_goals_row_intent_mercury, parent, false).apply {
                    // Once per row: a switcher takes its two image views once, and rows are bound again
                    // (the list's cascade animation rebinds them all).
                    findViewById<ImageSwitcher?>(R.id.intent_icon)?.setFactory { ImageView(context) }
                }
        )

    override fun getItemCount(): Int {
        return goalIntents.size
    }

    /**
     * Views are looked up on every bind, and null-safe calls allow a row layout that lacks any of
     * these ids.
     */
    override fun onBindViewHolder(holder: GoalIntentViewHolder, position: Int) {
        val icon: ImageSwitcher? = holder.intentRow.findViewById(R.id.intent_icon)
        val title: TextView? = holder.intentRow.findViewById(R.id.intent_title)
        val badge: MintTextBadge? = holder.intentRow.findViewById(R.id.status_badge)
        title?.text = goalIntents[position].intentTitle
        // The badge visibility is set in both directions because rows are recycled; otherwise a
        // badge shown for one intent would stay on a row later bound to another.
        badge?.visibility = (if (goalIntents[position].showNewBadge) View.VISIBLE else View.GONE)
        holder.intentRow.context?.let { context ->
            val intentDrawable: Int = goalIntents[position].iconResId
            icon?.setImageResource(intentDrawable)
            // A new listener replaces the old one on each bind, so it always refers to the
            // position bound last.
            holder.intentRow.setOnClickListener {
                // With two quick taps, the first sets proceed to false and calls the parent, and
                // the second finds false and does nothing, not even the beacon.
                if (proceed) {
                    proceed = false
                    fragmentParent?.goalIntentSelected(goalIntents[position]) { _, _ ->
                        proceed = true
                    }
                    // The beacon is sent only for taps that passed the guard, after the selection
                    // has been handed to the parent.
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
}
