/*
 * Shows a projected line chart in a spotlight card. setupChartData draws only
 * ProjectedLineChartData and gives the view the line_chart id, and any other data type is ignored.
 * Unlike the bubble holder, it leaves the view's height alone and adds no touch handling or info
 * icon.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.view.View
import androidx.fragment.app.FragmentManager
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel
import com.lorlemex.view.charts.lineChart.ProjectedLineChartData
import com.lorlemex.view.charts.lineChart.ProjectedLineGraphView

class LineGraphViewHolder (itemView: View, fragmentManager: FragmentManager
): BaseMoneySpotlightsViewHolder(itemView, fragmentManager) {

    override var chartView: View = ProjectedLineGraphView(itemView.context)

    /**
     * The line chart reacts to no taps.
     */
    override fun setUpGraphInteractions(vm: MoneySpotlightsViewModel) {}

    override fun setupChartData(data: IChartData) {
        (data as? ProjectedLineChartData)?.let {
            (chartView as ProjectedLineGraphView).renderChart(it)
            chartView.id = R.id.line_chart
        }
    }

    override fun setupInfoIcon(vm: MoneySpotlightsViewModel) {
    }
}
