/*
 * Shows spending data as an interactive bubble picker inside a spotlight card. The picker is built
 * and tuned once when the holder is created. setupChartData accepts only BubbleChartData: it feeds
 * the picker an adapter over the entries sorted by value, then tags the view and fixes its height.
 * setUpGraphInteractions installs a listener that turns a tapped bubble's id into a month-scoped
 * transactions bundle and opens the transaction list. Selection relies on customData that the
 * adapter writes, so the chart data must be bound before a bubble can be tapped.
 */
package com.intuit.moneyspotlights.presentation.view.viewholder

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.intuit.mint.designsystem.utils.IChartData
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel
import com.intuit.nativeplayerassets.views.bubblepicker.BubblePickerListener
import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem
import com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker
import com.lorlemex.view.charts.bubbleChart.BubbleChartData
import com.lorlemex.view.charts.bubbleChart.BubbleChartEntry
import java.util.Calendar

class BubblesViewHolder(
        itemView: View,
        fragmentManager: FragmentManager
): BaseMoneySpotlightsViewHolder(itemView, fragmentManager) {
    /**
     * Stored in the navigation bundle under the "source" key each time a bubble is selected.
     */
    val PROP_SOURCE = "bubbles money spotlight"

    /**
     * These picker settings are applied once per holder and stay in place across later binds.
     */
    override var chartView: View = BubblePicker(itemView.context)
        .apply {
            bubbleSize = 100
            setMaxBubbleSize(.3f)
            setMinBubbleSize(.1f)
            setIndent(200)
            setCenterImmediately(true)
            setOrderPickerOnTop(false)
        }

    override fun setupChartData(data: IChartData) {
        (data as? BubbleChartData)?.let {
            setupBubbleChart(it);
            chartView.id = R.id.bubble_chart
            val bubblePicker = chartView as BubblePicker
            val layoutParams = bubblePicker.layoutParams as ViewGroup.LayoutParams
            // The dimension is converted to pixels and truncated by toInt, so 180.7 becomes 180;
            // this sets a fixed height, not a minimum.
            layoutParams.height = itemView.context.resources.getDimension(
                    R.dimen.ms_bubble_chart_min_height).toInt()
            // The params are assigned back to the view so that the changed height takes effect.
            bubblePicker.layoutParams = layoutParams
        }
    }

    private fun setupBubbleChart(chartData: BubbleChartData) {
        (chartView as BubblePicker).adapter = getBubbleAdapter(chartData.entries.sortedBy { it.value })
    }

    override fun setUpGraphInteractions(vm: MoneySpotlightsViewModel) {
        (chartView as BubblePicker).setListener(
                object : BubblePickerListener {
                    override fun onBubbleSelected(item: PickerItem) {
                        // customData is set from entry.id in getItem and must hold a Long,
                        // or this cast throws.
                        val transactionsBundle: Bundle = vm.getTransactionsBundle(
                                Calendar.MONTH,
                                item.customData as Long)
                                .apply {
                                    // Marks the bundle so the transaction list can tell that it
                                    // was opened from this chart.
                                    putString("source", PROP_SOURCE)
                                }
                        viewHolderEntryPoint.getNavigator().startTransactionList(
                                itemView.context,
                                transactionsBundle
                        )
                    }

                    // Deselecting a bubble has no effect.
                    override fun onBubbleDeselected(item: PickerItem) {
                    }
                }
        )
    }

    private fun getBubbleAdapter(data: List<BubbleChartEntry>): BubblePickerAdapter =
            object : BubblePickerAdapter() {

                override fun getTotalCount(): Int = totalCount

                // The count is taken once from the list the adapter was built with, so it only
                // changes when a new adapter is set.
                private val totalCount: Int = data.size

                override fun getItem(position: Int): PickerItem {
                    // Positions index the value-sorted list, and a position of size or more throws
                    // IndexOutOfBoundsException.
                    val entry = data[position]
                    return PickerItem().apply {
                        title = entry.label
                        // bubbleColorResId and textColorResId are color resource ids resolved against this
                        // item's context.
                        color = ContextCompat.getColor(itemView.context, entry.bubbleColorResId)
                        textColor = ContextCompat.getColor(itemView.context, entry.textColorResId)
                        setTypeface(Typeface.DEFAULT_BOLD)
                        // This id comes back in onBubbleSelected as the key passed to
                        // getTransactionsBundle.
                        customData = entry.id
                    }
                }
            }

    /**
     * The bubble card does nothing to set up an info icon.
     */
    override fun setupInfoIcon(vm: MoneySpotlightsViewModel) {
    }
}
