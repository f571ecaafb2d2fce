/*
 * Feeds a RecyclerView of chart cards. setData swaps in a list of ChartUIData, and getItemViewType
 * turns each item's chart type into its enum ordinal. onCreateViewHolder inflates one shared card
 * layout and picks the holder class for that ordinal. onBindViewHolder then hands the item and the
 * activity's MoneySpotlightsViewModel to that holder.
 */
package com.intuit.moneyspotlights.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.ChartType
import com.intuit.moneyspotlights.data.model.ChartUIData
import com.intuit.moneyspotlights.presentation.view.viewholder.BarChartViewHolder
import com.intuit.moneyspotlights.presentation.view.viewholder.BarCompareViewHolder
import com.intuit.moneyspotlights.presentation.view.viewholder.BaseMoneySpotlightsViewHolder
import com.intuit.moneyspotlights.presentation.view.viewholder.BubblesViewHolder
import com.intuit.moneyspotlights.presentation.view.viewholder.LineGraphViewHolder
import com.intuit.moneyspotlights.presentation.view.viewholder.PieChartViewHolder
import com.intuit.moneyspotlights.presentation.view.viewholder.SampleViewHolderLineGraph
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel

internal class MoneySpotlightsAdapter(private val context: FragmentActivity) : RecyclerView.Adapter<BaseMoneySpotlightsViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setData is called; afterwards it holds the caller's
     * list reference as given.
     */
    private var spotlights = listOf<ChartUIData>()

    /**
     * Replaces the whole list and redraws every row, because no per-item change is computed;
     * passing an empty list clears the view.
     */
    fun setData(newSpotlights: List<ChartUIData>) {
        spotlights = newSpotlights
        notifyDataSetChanged()
    }

    // View type is the chart type's ordinal, or -1 when the item or its chart type is missing
    override fun getItemViewType(position: Int): Int = getItem(position)?.spotlight?.chartType?.ordinal ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMoneySpotlightsViewHolder {
        // Every holder gets this same card layout, inflated with attachToRoot false so the
        // RecyclerView attaches it later; the holder class decides which chart view goes into it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ms_chart_card_vh, parent, false)
        // Any view type outside the five listed ordinals, including -1 from getItemViewType, falls
        // through to the sample line graph holder.
        return when (viewType) {
            // Each holder is given the activity's support fragment manager.
            ChartType.PIE_CHART.ordinal -> PieChartViewHolder(view, context.supportFragmentManager)
            ChartType.LINE_CHART.ordinal -> LineGraphViewHolder(view, context.supportFragmentManager)
            ChartType.BAR_CHART.ordinal -> BarChartViewHolder(view, context.supportFragmentManager)
            ChartType.BUBBLE_CHART.ordinal -> BubblesViewHolder(view, context.supportFragmentManager)
            ChartType.BAR_COMPARE.ordinal -> BarCompareViewHolder(view, context.supportFragmentManager)
            else -> SampleViewHolderLineGraph(view, context.supportFragmentManager)
        }
    }

    override fun getItemCount(): Int {
        return spotlights.size
    }

    /**
     * Returns null instead of throwing for an out-of-range position, so position 3 of a 3-item
     * list yields null.
     */
    private fun getItem(position: Int): ChartUIData? = spotlights.getOrNull(position)

    override fun onBindViewHolder(holder: BaseMoneySpotlightsViewHolder, position: Int) {
        val item = getItem(position)
        // ViewModelProvider keyed on the activity returns the same MoneySpotlightsViewModel
        // instance on every bind, so all cards share one view model; item may be null here.
        holder.bind(item, ViewModelProvider(context).get(MoneySpotlightsViewModel::class.java))
    }
}
