/*
 * Keeps the chart's pulse animation and today marker in step with touches. A press hides the pulse
 * container. Lifting or cancelling shows it again, puts the fragment's hidden points back into the
 * "Line" dataset, moves the scrubber icon to its new last entry and re-highlights today's entry on
 * the shadow dataset. The fragment's hiddenPoints, lineChartView and headerFragment are read and
 * changed on each release.
 */
package com.lorlemex.herographs.graphdetails.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.github.mikephil.charting.data.Entry
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.herographs.R
import com.lorlemex.herographs.graph.MercuryLineChartDataSet
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.SortableDataset
import com.lorlemex.herographs.utility.extension.view.getScrubber

/**
 * today is the entry highlighted again on release. shadowDataset is only used to find its own
 * index in the chart data. chartData supplies the report type, scrubber icon and fallback title
 * value, and every read of it is null-tolerant.
 */
class ChartTouchListener(
    private val today: Entry,
    private val shadowDataset: SortableDataset,
    private val scrubberDrawable: Drawable?,
    private val context: Context,
    private val mercuryDataPoints: MercuryLineChartDataSet,
    private val fragment: HeroGraphDetailsFragment,
    private val chartData: MercuryChartData?,
) : View.OnTouchListener {
    override fun onTouch(
        view: View?,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The container is looked up on each event instead of being cached, so it always
                // comes from the fragment's current view. requireView throws if the fragment has
                // no view.
                val animationContainer = fragment.requireView().findViewById<FrameLayout>(R.id.pulse_animation_container)
                animationContainer.visibility = View.GONE
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val animationContainer =
                    fragment.requireView().findViewById<FrameLayout>(
                        R.id.pulse_animation_container,
                    )
                animationContainer.visibility = View.VISIBLE
                // The chart must hold a dataset labelled "Line", or first throws. If that dataset
                // is not a SortableDataset, as? yields null and nothing below runs, not even the
                // re-highlight.
                val chartDataSets = fragment.lineChartView.data
                (
                    chartDataSets.dataSets.first {
                        it.label.equals(
                            "Line",
                        )
                    } as? SortableDataset
                )?.also { dataSet ->
                    if (dataSet.getEntries().isNotEmpty()) {
                        val lastIndex = dataSet.getEntries().lastIndex
                        val lastEntry =
                            dataSet.getEntryForIndex(lastIndex)
                        // The icon is cleared before the hidden points are appended, because
                        // appending changes which entry is last. If hiddenPoints is empty, the
                        // same entry gets the icon back.
                        lastEntry.icon = null
                        // add the hidden point back to the dataset.
                        fragment.hiddenPoints.forEach {
                            dataSet.addEntry(it)
                        }
                        // clear the list of previously removed point
                        fragment.hiddenPoints.clear()
                        // recompute the last point index
                        val newLastIndex = dataSet.getEntries().lastIndex
                        val newLastEntry = dataSet.getEntryForIndex(newLastIndex)
                        newLastEntry.icon = fragment.getScrubber(chartData?.scrubberIcon)
                        fragment.lineChartView.notifyDataSetChanged()
                    }

                    // draw the Cursor and highlight Line(With Shadow Dataset)
                    fragment.lineChartView.highlightValues(null)

                    // Update the Title value and persist the value during touch
                    when (GraphDataType.safeValueOf(chartData?.reportType)) {
                        // Only SPENDING shows today's selected-point title through the fragment.
                        // Every other type puts chartData's currentData in the header, or 0.0 when
                        // chartData or its value is null.
                        GraphDataType.SPENDING -> fragment.onSelectedSpendingPoint(
                            mercuryDataPoints,
                            today,
                        )
                        else ->
                            fragment.headerFragment.updateTitleValue(
                                chartData?.currentData ?: 0.0,
                            )
                    }

                    // Highlights were cleared just above, so today's entry on the shadow dataset
                    // is the only one left highlighted. The final false keeps the chart's
                    // selection listener from firing for this highlight.
                    fragment.lineChartView.highlightValue(
                        today.x,
                        today.y,
                        fragment.lineChartView.data.getIndexOfDataSet(shadowDataset),
                        false,
                    )

                    // disable draw marker as we show the custom pulse animation view.
                    mercuryDataPoints.shadowLineDataset.setDrawVerticalHighlightIndicator(false)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false
    }
}
