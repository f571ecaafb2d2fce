/*
 * Base class for a filter row that shows a range slider and an optional bar chart; each subclass
 * supplies the layout. initViews inflates that layout into this view, then setUpView finds the
 * slider, chart and label wrapper by id. It sets their visibility and margin, passes the data and
 * listener to the slider, and restores the last chosen minimum and maximum when both are known.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.BarChart
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.views.body.HistogramBarEntry
import com.intuit.beyond.library.prequal.views.body.RangeBarWithChartBase
import com.lorlemex.util.safeLet
import java.util.ArrayList

abstract class FilterHistogramFieldBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    abstract val histogramLayout: Int

    protected fun initViews(
        context: Context,
        control: FilterControl,
        histogramData: ArrayList<HistogramBarEntry>,
        onHistogramDataChangeListener: OnHistogramDataChangeListener? = null,
        lastFilterMinLoanAmount: Int?,
        lastFilterMaxLoanAmount: Int?,
        shouldShowChart: Boolean = true
    ) {
        // attachToRoot is true, so the inflated views become children of this layout before
        // setUpView looks them up.
        LayoutInflater.from(context).inflate(histogramLayout, this, true)
        setUpView(
            histogramData,
            shouldShowChart,
            control,
            onHistogramDataChangeListener,
            lastFilterMinLoanAmount,
            lastFilterMaxLoanAmount
        )
    }

    private fun setUpView(
        histogramData: ArrayList<HistogramBarEntry>,
        shouldShowBarChart: Boolean,
        control: FilterControl,
        onHistogramDataChangeListener: OnHistogramDataChangeListener?,
        lastFilterMinLoanAmount: Int?,
        lastFilterMaxLoanAmount: Int?
    ) {
        // These locals have explicit non-null types, so a missing view fails here instead of
        // later.
        val histogram: RangeBarWithChartBase = findViewById(R.id.histogram)
        val chart: BarChart = findViewById(R.id.chart)
        val labelWrapper = findViewById<LinearLayout>(R.id.filter_label_wrapper)

        // The slider is shown whatever the flag says; only the chart is optional.
        histogram.visibility = View.VISIBLE
        if (shouldShowBarChart) {
            chart.visibility = View.VISIBLE
            // The label wrapper's bottom margin is set only when the chart is shown; when it is
            // hidden, the margin is left unchanged.
            UiUtils.setBottomMargin(labelWrapper, 26f)
        } else {
            chart.visibility = View.GONE
        }
        // Thumb restoring comes after this call, so restored values are the last thing to set the
        // thumbs.
        histogram.setSliderAndChartData(histogramData, control, onHistogramDataChangeListener)
        // safeLet runs only when both values are non-null; for example, min 5000 with a null max
        // leaves the thumbs as they are.
        safeLet(lastFilterMinLoanAmount, lastFilterMaxLoanAmount) { min, max ->
            histogram.setThumbValue(min, max)
        }
    }
}
