/*
 * Builds the earnings-over-time bar card. onCreateView reads an optional JSON filter spec and an
 * animate flag from the arguments, turns the spec into an earnings filter through buildFilterSpec,
 * finds the chart and may slide the card in. getData then loads trend data by date for that filter
 * and gives the chart a new bar provider, using the filterSpec and spendingChart that onCreateView
 * set. Clicks go to the inherited listener, with the destination supplied by getClickActivityName.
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

import com.intuit.service.Log
import com.lorlemex.core.R
import com.intuit.mint.designsystem.charts.BarChart
import com.lorlemex.core.trends.MinSpendingOverTimeFragment
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory

class MSMinEarningOverTimeFragment : MinSpendingOverTimeFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.ms_bar_chart_1, container, false)

        v.id = R.id.overviewRowEarningOverTime
        v.contentDescription = resources.getString(R.string.ms_cash_flow_net_earning_over_time)

        var wantsAnimate = false

        arguments?.let {
            if (it.containsKey("filterSpecArgs")) {
                val filterSpecString = it.getString("filterSpecArgs")
                if (!TextUtils.isEmpty(filterSpecString)) {
                    // A non-empty JSON string replaces any spec already held. A missing key or
                    // empty string leaves it as it is, and buildFilterSpec supplies a default if
                    // it is still null.
                    filterSpec = GsonFactory.getInstance().fromJson(filterSpecString, FilterSpec::class.java)
                }
            }
            // Without arguments or without the flag this stays false, so the card appears with no
            // animation.
            wantsAnimate = it.getBoolean("animateTrend", false)
        }
        // Runs after the arguments are read, so the parsed spec is converted rather than replaced
        // by a default.
        buildFilterSpec()
        spendingChart = v.findViewById<View>(R.id.bar_chart) as BarChart
        spendingChart?.setActive(false)
        v.tag = this
        val titleView = v.findViewById<View>(R.id.title) as TextView
        titleView.setText(R.string.ms_cash_flow_net_earning_over_time)
        if (wantsAnimate) {
            // Starts one parent height below its final place (y goes from 1.0 to 0.0), with no
            // sideways move, over a duration of 1000.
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

    /**
     * If no spec came from the arguments, it logs an error and starts from a new FilterSpec with
     * range 4. In every case the spec is then passed through createEarningsFilterSpec, and the
     * result replaces filterSpec.
     */
    override fun buildFilterSpec() {
        if (filterSpec == null) {
            Log.e("com.lorlemex.core", "MSMinEarningOverTimeFragment: filter spec not provided as fragment extra")
            filterSpec = FilterSpec()
            filterSpec!!.range = 4
        }
        filterSpec = FilterSpec.createEarningsFilterSpec(filterSpec)
    }

    override fun getData() {
        val trendData = TrendData.byDate(filterSpec)
        // A new provider is built on each call and replaces the chart's previous one.
        barProvider = SpendingGroupBarProvider(filterSpec, trendData, false)
        spendingChart.setBarProvider(barProvider)
    }

    override fun getClickActivityName(): String {
        return MintConstants.ACTIVITY_EARNING_OVER_TIME
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
