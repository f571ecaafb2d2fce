/*
 * Builds a filter row around a RangeBarWithChart from an inflated layout. When the histogram's
 * first and last bar amounts differ, it shows the chart, feeds it the bars and the control's
 * increment, and restores earlier slider bounds. Otherwise the chart is hidden. The programmatic
 * constructor first runs the view constructor and then initViews. Only that constructor inflates
 * and configures anything; inflating the class from XML through the other constructor leaves it
 * empty.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.HistogramBarEntry
import com.intuit.beyond.library.prequal.RangeBarWithChart
import com.intuit.beyond.library.prequal.filter.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.util.safeLet

class FilterHistogramField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attributeSet, defStyle) {

    /**
     * Only this constructor inflates the layout and configures the chart; the chart listener and
     * the previous bounds are optional.
     */
    constructor(
        context: Context,
        control: FilterControl,
        histogramData: ArrayList<HistogramBarEntry>,
        onHistogramDataChangeListener: OnHistogramDataChangeListener? = null,
        lastFilterMinLoanAmount: Int? = null,
        lastFilterMaxLoanAmount: Int? = null
    ) : this(context) {
        initViews(
            context,
            control,
            histogramData,
            onHistogramDataChangeListener,
            lastFilterMinLoanAmount,
            lastFilterMaxLoanAmount
        )
    }

    private fun initViews(
        context: Context,
        control: FilterControl,
        histogramData: ArrayList<HistogramBarEntry>,
        onHistogramDataChangeListener: OnHistogramDataChangeListener?,
        lastFilterMinLoanAmount: Int?,
        lastFilterMaxLoanAmount: Int?
    ) {
        // Passing attachToRoot as true adds the layout's children to this view, so the
        // findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.filter_histogram_layout, this, true)
        val chart = findViewById<RangeBarWithChart>(R.id.histogram)
        // For example, amounts running from 1000 to 1000 hide the chart. An empty list also hides
        // it, since both ends are null and therefore equal.
        if (showHistogram(histogramData)) {
            chart.visibility = View.VISIBLE
            // If the control has no increment, the chart stays visible but gets no data and no
            // thumb values.
            control.increment?.let {
                chart.setSliderAndChartData(histogramData, it.toFloat(), onHistogramDataChangeListener)
                // Thumbs are moved only when both previous bounds are non-null, and only after the
                // slider data has been set.
                safeLet(lastFilterMinLoanAmount, lastFilterMaxLoanAmount){minAmount, maxAmount ->
                    chart.setThumbValue(minAmount, maxAmount)
                }
            }
        } else {
            chart.visibility = View.GONE
        }
    }

    // The histogram is only shown when the first and last bars differ in amount
    private fun showHistogram(histogramData: ArrayList<HistogramBarEntry>): Boolean =
         histogramData.firstOrNull()?.amount != histogramData.lastOrNull()?.amount
}
