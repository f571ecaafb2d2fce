/*
 * Shows a histogram of offer counts by amount under a two-thumb slider, and splits the bars into
 * selected and unselected groups as the thumbs move. setSliderAndChartData stores the entries and
 * sets up the slider, whose thumb values are offsets from minAmount. Each thumb change goes
 * through onValueChanged to onRangeChange. That rebuilds the three groups, updates the label,
 * notifies the listener and redraws the chart through drawChart. Subclasses assign chart,
 * rangeSlider and filterLabelText and supply both bar colors; while any of those views is null,
 * its step is skipped.
 */
package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.lorlemex.util.safeLet
import io.apptik.widget.MultiSlider
import kotlin.math.ceil
import kotlin.math.floor

abstract class RangeBarWithChartBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MultiSlider.OnThumbValueChangeListener {

    /**
     * Floored amount of the first entry; a thumb value v stands for the amount minAmount + v.
     */
    protected var minAmount = 0
    protected var maxAmount = 0
    private var onHistogramDataChangeListener: OnHistogramDataChangeListener? = null
    private var mainData: BarData? = null
    /**
     * Each entry holds the amount as x and the offer count as y, and is replaced on every
     * setSliderAndChartData call.
     */
    private var entries = ArrayList<BarEntry>()
    private var filterControl: FilterControl? = null

    /**
     * These three groups are rebuilt in onRangeChange by comparing each entry amount against the
     * current thumb bounds.
     */
    private var leftUnselectedDataSet = ArrayList<BarEntry>()
    private var selectedDataSet = ArrayList<BarEntry>()
    private var rightUnselectedDataSet = ArrayList<BarEntry>()

    protected var chart: BarChart? = null
    protected var rangeSlider: MultiSlider? = null

    protected var filterLabelText: TextView? = null

    fun setSliderAndChartData(
        entries: List<HistogramBarEntry>, control: FilterControl, onHistogramDataChangeListener: OnHistogramDataChangeListener? = null
    ) {

        this.entries.clear()
        this.entries.addAll(entries.map { BarEntry(it.amount, it.numOfOffers) })

        this.onHistogramDataChangeListener = onHistogramDataChangeListener
        filterControl = control

        // The first and last entries serve as the range ends, so entries are expected in ascending
        // amount order. For example, 1200.5 to 9800.2 with increment 100 gives a min of 1200 and a
        // max of 9801.
        safeLet(entries.firstOrNull()?.amount, entries.lastOrNull()?.amount, control.increment?.toFloat()) { startPoint, endPoint, step ->
            initRangeBar(floor(startPoint).toInt(), ceil(endPoint).toInt(), step)

        }
    }

    /**
     * Builds a fresh BarData on every call and adds only the groups that have bars. Unselected
     * groups get one color and the selected group another, and x positions come from
     * convertDataToChartEntry.
     */
    private fun drawChart() {
        mainData = BarData()

        val leftUnselectedBarDataSet = BarDataSet(convertDataToChartEntry(0, leftUnselectedDataSet), "")
        if (leftUnselectedDataSet.isNotEmpty()) {
            mainData?.addDataSet(styleDataSet(leftUnselectedBarDataSet, false))
        }
        val selectedBarDataSet = BarDataSet(
            convertDataToChartEntry(
                leftUnselectedDataSet.size, selectedDataSet
            ), ""
        )
        if (selectedDataSet.isNotEmpty()) {
            mainData?.addDataSet(styleDataSet(selectedBarDataSet, true))
        }
        val rightUnselectedBarDataSet = BarDataSet(
            convertDataToChartEntry(
                leftUnselectedDataSet.size + selectedDataSet.size, rightUnselectedDataSet
            ), ""
        )
        if (rightUnselectedDataSet.isNotEmpty()) {
            mainData?.addDataSet(styleDataSet(rightUnselectedBarDataSet, false))
        }

        chart?.run {
            data = mainData
            legend.isEnabled = false
            description.isEnabled = false
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.isGranularityEnabled = false
            xAxis.setLabelCount(0)
            xAxis.isEnabled = false
            // Bars rise from zero, so heights stay proportional to offer counts.
            axisLeft.axisMinimum = 0f
            axisRight.isEnabled = false
            axisLeft.isEnabled = false
            isClickable = false
            data.isHighlightEnabled = false
            setDrawMarkers(false)
            setDrawGridBackground(false)
        }

        // Runs after the base styling, so a subclass can override any of the settings above.
        setAdditionalBarStyling(chart)

        chart?.invalidate()
    }

    // Maps entry amounts to slider step positions on the x axis
    private fun convertDataToChartEntry(padding: Int, data: ArrayList<BarEntry>): ArrayList<BarEntry> {
        val converted = ArrayList<BarEntry>()

        data.forEach {
            rangeSlider?.let { slider ->
                val step = slider.step

                // Entries below minAmount and a zero slider step are skipped, so no division by
                // zero occurs. For example, with amount 1700, min 1200 and step 100, the bar lands
                // at x 5.
                if (it.x >= minAmount && step != 0) {
                    converted.add(BarEntry(((it.x - minAmount).div(step)), it.y))
                }
            }
        }

        return converted
    }

    protected fun initChart() {
        chart?.apply {
            setPinchZoom(false)
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false
        }
    }

    /**
     * The slider runs from 0 to max minus min, and both thumbs start at the ends, so the whole
     * range is selected. The increment is truncated to an Int, so 2.5 becomes a step of 2.
     */
    private fun initRangeBar(minValue: Int, maxValue: Int, incrementValue: Float) {

        minAmount = minValue
        maxAmount = maxValue

        rangeSlider?.run {
            setMin(0)
            setMax((maxValue - minValue))
            step = incrementValue.toInt()
            setOnThumbValueChangeListener(this@RangeBarWithChartBase)
            getThumb(0).value = 0
            getThumb(1).value = maxValue - minValue
        }
    }

    /**
     * Bounds are inclusive and expressed as minAmount plus the pin value. For example, with min
     * 1200, left pin 300 and right pin 2000, amounts 1500 through 3200 are selected.
     */
    private fun onRangeChange(leftPinValue: Int, rightPinValue: Int) {
        leftUnselectedDataSet.clear()
        selectedDataSet.clear()
        rightUnselectedDataSet.clear()

        entries.forEach {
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

        // Currency controls get both bounds formatted as currency. Otherwise a suffix, if present,
        // is appended to the plain numbers. With neither, the label keeps its previous text.
        if (filterControl?.dataType == "CURRENCY") {
            filterLabelText?.text = resources.getString(
                R.string.offers_lib_range,
                PrequalUtils.formatCurrency((minAmount + leftPinValue).toLong()),
                PrequalUtils.formatCurrency((minAmount + rightPinValue).toLong())
            )
        }else if(filterControl?.suffix != null) {
            filterLabelText?.text = resources.getString(
                R.string.offers_lib_range_with_suffix,
                (minAmount + leftPinValue).toString(),
                (minAmount + rightPinValue).toString(),
                filterControl?.suffix
            )
        }

        // Passes the summed offers and the actual amount bounds. The last argument is true only
        // when every entry falls in the selected range.
        onHistogramDataChangeListener?.onHistogramDataChanged(
            getTotalSelectedOffer(selectedDataSet),
            minAmount + leftPinValue,
            minAmount + rightPinValue,
            this,
            selectedDataSet.size == this.entries.size
        )

        drawChart()
    }

    /**
     * Value labels are turned off for both kinds of bar; only the color depends on selection.
     */
    private fun styleDataSet(dataSet: BarDataSet, isSelected: Boolean): BarDataSet {
        if (!isSelected) {
            dataSet.color = chartUnselectedBackgroundColor
        }
        else {
            dataSet.color = chartSelectedBackgroundColor
        }
        dataSet.setDrawValues(false)

        return dataSet
    }

    abstract fun setAdditionalBarStyling(barChart: BarChart?)

    protected abstract var chartUnselectedBackgroundColor: Int
    protected abstract var chartSelectedBackgroundColor: Int

    /**
     * Each count is truncated to an Int before it is added, so fractional counts lose their
     * decimals.
     */
    private fun getTotalSelectedOffer(selectedDataSet: ArrayList<BarEntry>): Int {
        var total = 0
        selectedDataSet.forEach {
            total += it.y.toInt()
        }
        return total
    }

    /**
     * Takes real amounts and converts them to thumb offsets by subtracting minAmount.
     */
    fun setThumbValue(leftValue: Int, rightValue: Int) {
        rangeSlider?.run {
            getThumb(0)?.value = leftValue - minAmount
            getThumb(1)?.value = rightValue - minAmount
        }
    }

    /**
     * Moves the thumbs back to both ends of the slider, which selects the full range again.
     */
    fun resetHistogram() {
        rangeSlider?.run {
            getThumb(0)?.value = 0
            getThumb(1)?.value = maxAmount - minAmount
        }
    }

    /**
     * Reads both thumbs whatever thumb moved, so the range always reflects both current positions.
     */
    override fun onValueChanged(multiSlider: MultiSlider?, thumb: MultiSlider.Thumb?, thumbIndex: Int, value: Int) {
        val leftValue = multiSlider?.getThumb(0)?.value
        val rightValue = multiSlider?.getThumb(1)?.value

        safeLet(leftValue, rightValue) { left,  right ->
            onRangeChange(left, right)
        }
    }
}
