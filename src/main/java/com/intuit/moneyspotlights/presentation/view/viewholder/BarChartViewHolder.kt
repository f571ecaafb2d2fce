/*
 * Shows a bar chart card: the holder builds a BarChartView when it is created, and setupChartData
 * draws the given data into that view only when the data is BarChartData.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.view.View
import androidx.fragment.app.FragmentManager
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel
import com.lorlemex.view.charts.barChart.BarChartData
import com.lorlemex.view.charts.barChart.BarChartView

internal class BarChartViewHolder(itemView: View, fragmentManager: FragmentManager) : BaseMoneySpotlightsViewHolder(itemView, fragmentManager) {
    override var chartView: View = BarChartView(itemView.context)

    override fun setupInfoIcon(viewModel: MoneySpotlightsViewModel) { }

    /**
     * Any other IChartData type is ignored, which leaves the chart view, its id and its minimum
     * height untouched.
     */
    override fun setupChartData(data: IChartData) {
        (data as? BarChartData)?.let {
            (chartView as BarChartView).setupBarChart(data)
            chartView.id = R.id.bar_chart
            // getDimension gives pixels as a float, and toInt drops the fraction, so 180.6 becomes
            // 180.
            chartView.minimumHeight = itemView.context.resources.getDimension(R.dimen.ms_bar_chart_min_height).toInt()
        }
    }

    override fun setUpGraphInteractions(vm: MoneySpotlightsViewModel) { }
}
