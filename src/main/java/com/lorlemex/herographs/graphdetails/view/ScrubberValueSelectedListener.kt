/*
 * Reacts to the user scrubbing along the detail line chart. For each selection it sends an
 * analytics event, passes the point to the fragment for scrubber tracking, then routes it to the
 * fragment's spending, asset or liability handler based on the chart's report type. When the
 * selection is cleared, it re-highlights today's point on the shadow dataset so the scrubber never
 * stays empty.
 */
package com.lorlemex.herographs.graphdetails.view

import android.content.Context
import android.graphics.drawable.Drawable

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.herographs.graph.MercuryLineChartDataSet
import com.lorlemex.herographs.overviewheaderview.model.CategoryType
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.utility.SortableDataset

class ScrubberValueSelectedListener(
    private val today: Entry,
    private val shadowDataset: SortableDataset,
    private val scrubberDrawable: Drawable?,
    private val context: Context,
    private val mercuryDataPoints: MercuryLineChartDataSet,
    private val fragment: HeroGraphDetailsFragment,
    private val chartData: MercuryChartData?,
) :
    OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // In zero state nothing happens on selection, neither the analytics event nor any fragment
        // callback.
        if (!mercuryDataPoints.isZeroState) {
            // The report type value is reused as both the detail suffix and the entity id; the
            // state attribute joins card state and timeframe with a pipe.
            val attrs = mutableMapOf(
                "ui_object_detail" to "scrubbing|${
                    HeroGraphUtils.getSegmentReportType(
                        chartData
                    )
                }",
                "sm_entity_id" to HeroGraphUtils.getSegmentReportType(chartData),
                "screen_object_state" to "${HeroGraphUtils.getSegmentCardState(chartData)}|${
                    HeroGraphUtils.getSegmentTimeframe(
                        chartData?.timeframe
                    )
                }"
            )
            // The event is sent before the null check, so a selection with no entry is still
            // logged.
            BeaconingManager.filterSingleEvent(context,
                "Features.OverviewCards.Cards.tapHeroScrub",
                attrs)

            if (e != null) {
                fragment.handleScrubberTracking(
                    mercuryDataPoints,
                    today,
                    e
                )

                // Only the first matching branch runs, and spending is tested before the asset or
                // liability category; a report type matching none of the three leaves the
                // selection unhandled after tracking.
                when {
                    GraphDataType.safeValueOf(chartData?.reportType) == GraphDataType.SPENDING -> {
                        fragment.onSelectedSpendingPoint(mercuryDataPoints, e)
                    }
                    GraphDataType.safeValueOf(chartData?.reportType).categoryType == CategoryType.ASSET -> {
                        fragment.onSelectedAssetPoint(e)
                    }
                    GraphDataType.safeValueOf(chartData?.reportType).categoryType == CategoryType.LIABILITY -> {
                        fragment.onSelectLiabilityPoint(e)
                    }
                }
            }
        }
    }

    /**
     * Passing false as the last argument tells the chart not to call the listener back, so this
     * re-highlight does not trigger onValueSelected and log a scrub event.
     */
    override fun onNothingSelected() {
        // Fall back to highlighting today's point on the shadow dataset
        fragment.lineChartView.highlightValue(
            today.x,
            today.y,
            (fragment.lineChartView.data as LineData).getIndexOfDataSet(shadowDataset as IDataSet<*>?),
            false
        )
    }

}
