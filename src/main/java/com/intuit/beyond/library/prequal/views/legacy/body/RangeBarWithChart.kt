package com.intuit.beyond.library.prequal.views.legacy.body

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.body.RangeBarWithChartBase
import io.apptik.widget.MultiSlider

/**
 * Represents a histogram view group which is helpful for representing a visual of data points in
 * coordination with a range slider for demarcation.
 */
class RangeBarWithChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RangeBarWithChartBase(
    context,
    attrs,
    defStyleAttr
), MultiSlider.OnThumbValueChangeListener {
    override fun setAdditionalBarStyling(barChart: BarChart?) {
        // no additional styling to set right now for non-bui
    }

    /**
     * Both chart colors are resolved from resources once, when the view is constructed.
     */
    override var chartSelectedBackgroundColor: Int = ContextCompat.getColor(
        context,
        R.color.offers_lib_colorChartSelected
    )
    override var chartUnselectedBackgroundColor: Int = ContextCompat.getColor(
        context,
        R.color.offers_lib_colorChartUnselected
    )

    /**
     * Inflated with attachToRoot true so the findViewById calls below resolve the chart, slider
     * and label. These must be set before initChart runs, since it works on them.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.range_bar_histogram, this, true
        )
        chart = findViewById(R.id.chart)
        rangeSlider = findViewById(R.id.range_slider)
        filterLabelText = findViewById(R.id.filter_label_text)
        initChart()
    }
}
