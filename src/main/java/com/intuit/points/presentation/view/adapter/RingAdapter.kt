/*
 * Renders one progress ring per RingData with a month title, styles past, current and future
 * months differently, and lets rings with points open a historical view. Gradient, percentage and
 * month text come from PointsUtil. Every bind first resets the visibility, typeface and colour
 * that later branches may change, because holders are reused.
 */
package com.intuit.points.presentation.view.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.intuit.mint.designsystem.charts.progressring.ProgressRing
import com.intuit.points.R
import com.intuit.points.presentation.util.PointsUtil
import com.intuit.shared.model.points.RingData

import java.util.Date

class RingAdapter(val ringList: List<RingData>) :
    RecyclerView.Adapter<RingAdapter.RingViewHolder>() {
    inner class RingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ring: ProgressRing = view.findViewById(R.id.month_ring)
        val title: TextView = view.findViewById(R.id.month_title)
        val emptyText: TextView = view.findViewById(R.id.empty_ring_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingViewHolder {
        return RingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vh_ring_layout, null)
        )
    }

    override fun onBindViewHolder(holder: RingViewHolder, position: Int) {
        val point = ringList[position]
        holder.emptyText.visibility = View.GONE
        // setup ring
        val ringGradient = PointsUtil.getRingGradient(point.month)
        holder.ring.setProgressGradientResources(
            ringGradient.first,
            ringGradient.second
        )
        // Progress is the percentage of totalPoints against trackerProgressTotal, as computed by
        // PointsUtil.getPercent.
        holder.ring.setProgress(
            PointsUtil.getPercent(
                point.totalPoints,
                point.trackerProgressTotal
            )
        )
        //setup month
        holder.title.text = PointsUtil.getMonthText(point.month)
        holder.title.setTextColor(
            ContextCompat.getColor(
                holder.title.context,
                R.color.white
            )
        )
        holder.title.setTypeface(null, Typeface.NORMAL)
        // A ring whose month equals the current value from getYearMonth gets a bold title. This
        // test runs before the future-month test.
        if (point.month == PointsUtil.getYearMonth(Date())) {
            holder.title.setTypeface(null, Typeface.BOLD)
        } else if ((point.month > PointsUtil.getYearMonth(Date()) && point.year >= PointsUtil.getYear(Date())) || point.year > PointsUtil.getYear(
                Date()
            )
        ) {
            // Reached for a later month in the same or a later year, or for any later year. Such
            // rings show the empty text and a white_40 title.
            holder.emptyText.visibility = View.VISIBLE
            holder.title.setTextColor(
                ContextCompat.getColor(
                    holder.title.context,
                    R.color.white_40
                )
            )
        }
        // Only rings with non-zero points navigate to the historical screen, passing the whole
        // RingData under the ringData key. Zero-point rings clear the listener, so a reused view
        // does not keep an earlier ring's navigation.
        if (point.totalPoints != 0) {
            holder.itemView.setOnClickListener {
                Navigation.createNavigateOnClickListener(
                    R.id.action_ring_overview_to_historical,
                    bundleOf("ringData" to point)
                ).onClick(holder.itemView)
            }
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    override fun getItemCount(): Int {
        return ringList.size
    }
}
