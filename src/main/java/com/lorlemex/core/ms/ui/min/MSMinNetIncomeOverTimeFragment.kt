/*
 * Inflates the shared bar chart layout for the net income over time card and sets its id,
 * accessibility text and title. It builds the filter spec before finding the chart; data loading
 * and click handling come from the parent class.
 */
package com.lorlemex.core.ms.ui.min

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorlemex.core.R
import com.lorlemex.core.trends.MinNetIncomeOverTimeFragment

/**
 * Mint Sights Net Income Over Time Fragment
 */
class MSMinNetIncomeOverTimeFragment : MinNetIncomeOverTimeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.ms_bar_chart_1, container, false)
        v.id = R.id.overviewRowNetIncomeOverTime
        v.contentDescription = resources.getString(R.string.mint_access_overview_net_income_over_time)
        buildFilterSpec()
        spendingChart = v.findViewById(R.id.bar_chart)
        // The !! means a layout without bar_chart fails here, while a missing title view is simply
        // skipped below.
        spendingChart!!.setActive(false)
        v.tag = this
        val title = v.findViewById<TextView>(R.id.title)
        if (title != null) {
            title.setText(R.string.ms_cash_flow_net_income_over_time)
        }
        v.setOnClickListener(this)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
