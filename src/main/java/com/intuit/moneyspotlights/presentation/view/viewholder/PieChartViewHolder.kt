/*
 * Shows a pie chart in a spotlight card. setupChartData accepts only PieChartData, draws it, gives
 * the view the pie_chart id and sets a height floor. It has no interactions and no info icon.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.view.View
import androidx.fragment.app.FragmentManager
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel
import com.lorlemex.view.charts.pieChart.PieChartData
import com.lorlemex.view.charts.pieChart.PieChartView

class PieChartViewHolder(
        itemView: View,
        fragmentManager: FragmentManager
): BaseMoneySpotlightsViewHolder(itemView, fragmentManager) {

    override var chartView: View = PieChartView(itemView.context)

    override fun setUpGraphInteractions(vm: MoneySpotlightsViewModel) {
    }

    override fun setupChartData(data: IChartData) {
        (data as? PieChartData)?.let {
            (chartView as PieChartView).setupPieChart(it)
            chartView.id = R.id.pie_chart
            // This sets only a minimum, so the pie can grow taller, unlike the bubble chart's
            // fixed height. The pixel value is truncated by toInt.
            chartView.minimumHeight = itemView.context.resources.getDimension(
                    R.dimen.ms_pie_chart_min_height).toInt()
        }
    }

    override fun setupInfoIcon(vm: MoneySpotlightsViewModel) {
    }
}
