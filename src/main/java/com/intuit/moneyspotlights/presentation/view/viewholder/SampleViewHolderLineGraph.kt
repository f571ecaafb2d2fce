/*
 * Supplies a bare TextView as the chart and leaves every override empty. Binding therefore ignores
 * the chart data and wires no taps or info icon.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel

class SampleViewHolderLineGraph(
        itemView: View,
        fragmentManager: FragmentManager
): BaseMoneySpotlightsViewHolder(itemView, fragmentManager) {

    /**
     * No text is ever set on this view.
     */
    override var chartView: View = TextView(itemView.context)

    override fun setUpGraphInteractions(vm: MoneySpotlightsViewModel) {
    }

    override fun setupChartData(data: IChartData) {

    }

    override fun setupInfoIcon(vm: MoneySpotlightsViewModel) {
    }
}
