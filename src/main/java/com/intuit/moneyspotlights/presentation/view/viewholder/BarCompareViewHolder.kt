/*
 * Shows an overlapped bar comparison card with an info icon whose dialog title and message come
 * from the view model's CaaS data. setupChartData renders the chart from
 * OverlappedBarChartSettings, or draws the null graph when those settings carry no data.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.view.View
import androidx.fragment.app.FragmentManager
import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel

class BarCompareViewHolder(itemView: View, fragmentManager: FragmentManager) : BaseMoneySpotlightsViewHolder(itemView, fragmentManager) {
    override var chartView: View = MintOverlappedBarChart(itemView.context)

    override fun setupInfoIcon(vm: MoneySpotlightsViewModel) {
        // getCaasData is called twice, once for the title and once for the message.
        setVisibleInfoIconAndDialog(vm.getCaasData().mluInfoDialogTitle, vm.getCaasData().mluInfoDialogMessage)
    }

    /**
     * Input that is not OverlappedBarChartSettings is skipped entirely, so the id below is not set
     * either.
     */
    override fun setupChartData(data: IChartData) {
        (data as? MintOverlappedBarChart.OverlappedBarChartSettings)?.let {
            // Null data draws the null graph instead of passing the settings to renderGraph.
            if (it.data == null){
                (chartView as MintOverlappedBarChart).renderNullGraph()
            } else {
                (chartView as MintOverlappedBarChart).renderGraph(it)
            }
            // Set after either render path, so the view carries the bar_compare id whether or not
            // data was present.
            chartView.id = R.id.bar_compare
        }
    }

    override fun setUpGraphInteractions(vm: MoneySpotlightsViewModel) { }
}
