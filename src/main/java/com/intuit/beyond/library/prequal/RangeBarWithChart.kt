package com.intuit.beyond.library.prequal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.filter.OnHistogramDataChangeListener
import com.intuit.beyond.library.util.safeLet
import io.apptik.widget.MultiSlider

/**
 *
 * Simple histogram with range display.
 * It uses a range bar slider, and a simple chart bar to display histogram data.
 *
 */
class RangeBarWithChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    MultiSlider.OnThumbValueChangeListener {

    // ui
    private var chart: BarChart? = null
    /**
     * Slider values run from 0 to (maxAmount - minAmount), so every value read from or written to
     * it is offset by minAmount.
     */
    private var rangeSlider: MultiSlider? = null
    private var filterLabelText: TextView? = null

    // data
    private var minAmount: Int = 0
    private var maxAmount: Int = 0
    private var onHistogramDataChangeListener: OnHistogramDataChangeListener? = null
    private var mainData: BarData? = null
    /**
     * Both colours are resolved once, when the view is built, not on each redraw.
     */
    private var chartSelectedBackgroundColor: Int = ContextCompat.getColor(
        context,
        R.color.colorChartSelected
    )
    private var chartUnselectedBackgroundColor: Int = ContextCompat.getColor(
        context,
        R.color.colorChartUnselected
    )
    /**
     * Every entry lands in at most one of the three split lists, which onRangeChange rebuilds on
     * each slider move.
     */
    private val entries = ArrayList<BarEntry>()
    private val leftUnselectedDataSet = ArrayList<BarEntry>()
    private val rightUnselectedDataSet = ArrayList<BarEntry>()
    private val selectedDataSet = ArrayList<BarEntry>()

    init {
        // The layout is attached to this view first, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(context)
            .inflate(R.layout.range_bar_histogram, this, true)
        chart = findViewById(R.id.chart)
        rangeSlider = findViewById(R.id.range_slider)
        filterLabelText = findViewById(R.id.filter_label_text)
        initChart()
    }

    /**
     * Entry point method to setup
     * the simple bar chart, and
     * the range bar slide data.
     */
    fun setSliderAndChartData(
        entries: List<HistogramBarEntry>,
        increment: Float,
        onHistogramDataChangeListener: OnHistogramDataChangeListener? = null
    ) {
        this.entries.clear()
        this.entries.addAll(entries.map { BarEntry(it.amount, it.numOfOffers) })
        this.onHistogramDataChangeListener = onHistogramDataChangeListener
        // min / max atributes for the range slider selector thumbs
        val safeMin = entries.firstOrNull()?.amount?.toInt()
        val safeMax = entries.lastOrNull()?.amount?.toInt()
        safeLet(safeMin, safeMax) { min, max ->
            initRangeBar(min, max, increment)
        }
    }

    /**
     * Generate styled chart.
     */
    private fun drawChart() {
        mainData = BarData()
        styleDataSet(
            BarDataSet(
                convertDataToChartEntry(0, leftUnselectedDataSet), ""
            ), false
        ).let {
            // Empty sets are left out, so the chart holds one to three data sets in left,
            // selected, right order.
            if (leftUnselectedDataSet.isNotEmpty()) {
                mainData?.addDataSet(it)
            }
        }
        styleDataSet(
            BarDataSet(
                convertDataToChartEntry(leftUnselectedDataSet.size, selectedDataSet), ""
            ), true
        ).let {
            if (selectedDataSet.isNotEmpty()) {
                mainData?.addDataSet(it)
            }
        }
        styleDataSet(
            BarDataSet(
                convertDataToChartEntry(
                    leftUnselectedDataSet.size + selectedDataSet.size,
                    rightUnselectedDataSet
                ), ""
            ), false
        ).let {
            if (rightUnselectedDataSet.isNotEmpty()) {
                mainData?.addDataSet(it)
            }
        }
        chart?.run {
            data = mainData
            legend.isEnabled = false
            description.isEnabled = false
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.isGranularityEnabled = false
            xAxis.labelCount = 0
            xAxis.isEnabled = false
            axisLeft.axisMinimum = 0f
            axisRight.isEnabled = false
            axisLeft.isEnabled = false
            isClickable = false
            data.isHighlightEnabled = false
            setDrawMarkers(false)
            setDrawGridBackground(false)
        }
        chart?.invalidate()
    }

    /**
     *
     * The range slider provides a value between 0 and (max - min),
     * so the X axis value of each entry is transformed into a value
     * normalized by the slider step.
     *
     * The slider position is based on the chart minAmount
     */
    private fun convertDataToChartEntry(
        startIndex: Int,
        data: ArrayList<BarEntry>
    ): ArrayList<BarEntry> {
        val dataSet: ArrayList<BarEntry> = ArrayList()
        for (entry in data) {
            // Example: minAmount 100, step 10, x 140 gives a plotted x of (140 - 100) / 10 = 4.
            // Entries below minAmount are dropped, and a step of 0 drops every entry.
            rangeSlider?.step?.let { step ->
                if (entry.x >= minAmount && step != 0) {
                    // normalise the plotted X value with
                    // the range bar slider value
                    dataSet.add(BarEntry((entry.x - minAmount) / step, entry.y))
                }
            }
        }
        return dataSet
    }

    /**
     * Init and config chart.
     */
    private fun initChart() {
        chart?.run {
            // no zooming allowed
            setPinchZoom(false)
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false
        }
    }

    /**
     * Init and config range bar slider.
     */
    private fun initRangeBar(minValue: Int, maxValue: Int, incrementValue: Float) {
        minAmount = minValue
        maxAmount = maxValue
        rangeSlider?.run {
            // Example: amounts 100 to 140 give a slider of 0 to 40, with both thumbs placed at the
            // ends.
            min = 0
            max = maxValue - minValue
            // The increment is truncated, so 2.5 becomes a step of 2 and anything below 1 becomes
            // 0.
            step = incrementValue.toInt()
            // The chart is drawn only from onRangeChange, so it relies on the thumb moves below
            // reaching this listener, which is registered before them.
            setOnThumbValueChangeListener(this@RangeBarWithChart)
            getThumb(0).setValue(0)
            getThumb(1).setValue(maxValue - minValue)
        }
    }

    /**
     * On selection range change called when the user changes the
     * slider position. The range values represent the left thumb
     * and the right tumb value.
     */
    @Suppress("ComplexMethod")
    private fun onRangeChange(leftPinValue: Int, rightPinValue: Int) {
        leftUnselectedDataSet.clear()
        selectedDataSet.clear()
        rightUnselectedDataSet.clear()
        entries.forEach {
            // Both pin bounds are inclusive for the selection. Example: minAmount 100, pins 20 and
            // 40: x 110 is left, 120 to 140 are selected, 150 is right.
            if (it.x < minAmount + leftPinValue) {
                leftUnselectedDataSet.add(it)
            }
            if (it.x >= minAmount + leftPinValue && it.x <= minAmount + rightPinValue) {
                selectedDataSet.add(it)
            }
            if (it.x > minAmount + rightPinValue) {
                rightUnselectedDataSet.add(it)
            }
        }
        filterLabelText?.text = resources.getString(
            R.string.range,
            SPPUtils.formatCurrency((minAmount + leftPinValue).toLong()),
            SPPUtils.formatCurrency((minAmount + rightPinValue).toLong())
        )
        // Pin values are shifted back by minAmount, so the listener receives real amounts and not
        // slider offsets.
        onHistogramDataChangeListener?.onHistogramDataChanged(
            getTotalSelectedOffer(selectedDataSet),
            leftPinValue + minAmount,
            rightPinValue + minAmount,
            this@RangeBarWithChart
        )
        // The redraw comes last, after the three lists are rebuilt.
        drawChart()
    }

    /**
     * Styling chart section.
     * Selected DataSet use a background color different
     * from the left and right unselected DataSet.
     */
    private fun styleDataSet(dataSet: BarDataSet, isSelected: Boolean): BarDataSet {
        if (!isSelected) {
            dataSet.color = chartUnselectedBackgroundColor
        } else {
            dataSet.color = chartSelectedBackgroundColor
        }
        dataSet.setDrawValues(false)
        return dataSet
    }

    /**
     * Display the total number of offers for the selcted
     * range.
     */
    private fun getTotalSelectedOffer(selectedDataSet: ArrayList<BarEntry>): Int {
        // Each bar height is truncated to Int before it is added to the total.
        var currCount = 0
        selectedDataSet.forEach { entry ->
            currCount += entry.y.toInt()
        }
        return currCount
    }

    /**
     * Programmatically change the slider position.
     */
    fun setThumbValue(leftValue: Int, rightValue: Int) {
        rangeSlider?.run {
            // Takes real amounts. Before setSliderAndChartData has run, minAmount is 0 and the
            // values pass through unchanged.
            getThumb(0)?.setValue(leftValue - minAmount)
            getThumb(1)?.setValue(rightValue - minAmount)
        }
    }

    /**
     * Reset the range bar slider to the default values.
     */
    fun resetHistogram() {
        rangeSlider?.run {
            getThumb(0)?.setValue(0)
            // Returns both thumbs to the full range last set by initRangeBar.
            getThumb(1)?.setValue(maxAmount - minAmount)
        }
    }

    /**
     * The value returned is normalised by the range slider value,
     * we need to normalise the value, so we take a range of 100 - 140.
     * The range slider will return a value of 40 for the rightPinValue.
     *
     * OnHistogram callback is update will the normalised value that is 40 + 100
     * so it matches the range initialized at the beginning.
     */
    override fun onValueChanged(
        multiSlider: MultiSlider?,
        thumb: MultiSlider.Thumb?,
        thumbIndex: Int,
        value: Int
    ) {
        // get the raw thumb values from the slider
        // and send them back to the callback
        val safeLeft = multiSlider?.getThumb(0)?.value
        // Both thumbs are read here instead of using the changed value, so a move of either thumb
        // re-splits with both current pins. If either thumb is missing, nothing happens.
        val safeRight = multiSlider?.getThumb(1)?.value
        safeLet(safeLeft, safeRight) { leftPinValue, rightPinValue ->
            onRangeChange(leftPinValue, rightPinValue)
        }
    }

    @VisibleForTesting
    fun setRangeSliderThumbValue(thumbIndex: Int, value: Int) {
        // Takes a raw slider offset, not an amount.
        rangeSlider?.run {
            getThumb(thumbIndex)?.setValue(value)
        }
    }

    /**
     * Holds the same sum as getTotalSelectedOffer for the current selection.
     */
    val chartSelectedEntryCount: Int
        @VisibleForTesting
        get() {
            var currCount = 0
            selectedDataSet.forEach { entry ->
                currCount += entry.y.toInt()
            }
            return currCount
        }

    val chartUnSelectedEntryCount: Int
        @VisibleForTesting
        get() {
            // Adds the left and right unselected bars, each truncated to Int.
            var currCount = 0
            leftUnselectedDataSet.forEach { entry ->
                currCount += entry.y.toInt()
            }

            rightUnselectedDataSet.forEach { entry ->
                currCount += entry.y.toInt()
            }
            return currCount
        }
}
