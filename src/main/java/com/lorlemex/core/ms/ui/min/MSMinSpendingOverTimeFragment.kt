/*
 * Builds the spending-over-time bar card. It reads an optional JSON filter spec and an animate
 * flag from the fragment arguments, and lets the inherited buildFilterSpec finish the spec. It
 * then finds the chart, sets the title and, if asked, slides the card up into place; data loading
 * and click handling are inherited.
 */
package com.lorlemex.core.ms.ui.min

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.lorlemex.core.R
import com.intuit.mint.designsystem.charts.BarChart
import com.lorlemex.core.trends.MinSpendingOverTimeFragment
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory

class MSMinSpendingOverTimeFragment : MinSpendingOverTimeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.ms_bar_chart_1, container, false)
        v.id = R.id.overviewRowSpendingOverTime
        v.contentDescription = resources.getString(R.string.ms_cash_flow_net_spending_over_time)
        var wantsAnimate = false
        arguments?.let {
            if (it.containsKey("filterSpecArgs")) {
                val filterSpecString = it.getString("filterSpecArgs")
                if (!TextUtils.isEmpty(filterSpecString)) {
                    // Only a present, non-empty string replaces filterSpec; otherwise the current
                    // value is kept for buildFilterSpec.
                    filterSpec = GsonFactory.getInstance().fromJson(filterSpecString, FilterSpec::class.java)
                }
            }
            wantsAnimate = it.getBoolean("animateTrend", false)
        }
        // Runs after argument parsing, so it works on the parsed spec.
        buildFilterSpec()
        spendingChart = v.findViewById<View>(R.id.bar_chart) as BarChart
        spendingChart?.let {
            it.setActive(false)
        }

        v.tag = this


        // The cast needs a title view of type TextView, so a layout without one fails here instead
        // of being skipped.
        val titleView = v.findViewById<View>(R.id.title) as TextView
        titleView.setText(R.string.ms_cash_flow_net_spending_over_time)
        if (wantsAnimate) {
            // Starts one parent height below its place (y from 1.0 to 0.0) and rises over a
            // duration of 1000, with x unchanged.
            val animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f)
            animation.duration = 1000
            v.startAnimation(animation)
        }

        v.setOnClickListener(this)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
