/*
 * Shows leaderboard entries as rows with a card coloured by rank, the rank itself, the entry's
 * initials and its point total. Each bind rewrites the whole row, because view holders are reused
 * for different entries.
 */
package com.intuit.points.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.points.R
import com.intuit.shared.model.points.LeaderboardEntry
import com.lorlemex.util.safeLet

class LeaderboardAdapter(
    val leaderboardList: List<LeaderboardEntry>,
) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {

    /**
     * Looks up the four views once per holder, so binding does not repeat findViewById calls.
     */
    inner class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.rank)
        val initials: TextView = itemView.findViewById(R.id.initial)
        val points: TextView = itemView.findViewById(R.id.points)
        val background: CardView = itemView.findViewById(R.id.item_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        return LeaderboardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vh_leaderboard_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val model = leaderboardList[position]
        // Ranks 1, 2 and 3 each get their own colour, and any other value uses leaderboard_rank_x,
        // so rank 7 shows the same colour as rank 50.
        holder.background.setCardBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                when (model.rank) {
                    1L -> R.color.leaderboard_rank_1
                    2L -> R.color.leaderboard_rank_2
                    3L -> R.color.leaderboard_rank_3
                    else -> R.color.leaderboard_rank_x
                }
            )
        )
        // Rank and points are passed as format arguments, so rank 4 fills the placeholder in
        // leaderboard_rank. Text views are cleared first, then written inside this block.
        holder.rank.text = ""
        holder.initials.text = ""
        holder.points.text = ""
        // Clearing before this block keeps a reused row from showing a previous entry's rank,
        // initials or points when the block does not run.
        safeLet(
            model.rank, model.initials, model.totalPoints
        ) { rank, initials, points ->
            holder.itemView.context.let {
                // Rank and total points go through string resources, while initials are shown as
                // they are.
                holder.rank.text = it.getString(R.string.leaderboard_rank, rank)
                holder.initials.text = initials
                holder.points.text = it.getString(R.string.leaderboard_points, points)
            }
        }
    }

    override fun getItemCount(): Int {
        return leaderboardList.size
    }
}
