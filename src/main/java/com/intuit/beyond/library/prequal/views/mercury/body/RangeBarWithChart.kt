/*
 * Inflates the redesigned histogram range-bar layout into itself and binds the chart, range slider
 * and label views to fields inherited from RangeBarWithChartBase. It also supplies the selected
 * and unselected chart colours and a fixed bar width for the base chart logic to use.
 */
package com.intuit.beyond.library.prequal.views.mercury.body

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.body.RangeBarWithChartBase

import io.apptik.widget.MultiSlider

/**
 * This class implements a Range Bar with a Histogram Chart.
 */
class RangeBarWithChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RangeBarWithChartBase(
    context, attrs, defStyleAttr
), MultiSlider.OnThumbValueChangeListener {

    /**
     * Both colours are resolved from resources with this view's context when the view is
     * constructed, replacing the base class values.
     */
    override var chartSelectedBackgroundColor =
        ContextCompat.getColor(context, R.color.offers_lib_mint_green_02)
    override var chartUnselectedBackgroundColor =
        ContextCompat.getColor(context, R.color.offers_lib_grey_14)

    init {
        // Inflation must come first: attachToRoot true adds the layout as children of this view,
        // so the findViewById lookups below can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.range_bar_histogram_redesign, this, true)
        chart = findViewById(R.id.chart)
        rangeSlider = findViewById(R.id.range_slider)
        filterLabelText = findViewById(R.id.filter_label_text)
        // Runs last so the chart, slider and label fields are already assigned when it starts.
        initChart()
    }

    override fun setAdditionalBarStyling(barChart: BarChart?) {
        // Safe calls make this a no-op when the chart or its data is null.
        barChart?.data?.barWidth = 4f // fixed bar width
    }
}
