/*
 * Turns one MercuryChartData into the MPAndroidChart line data sets for a hero graph: a filled
 * area, a shadow line, a custom comparison line, the main line, and a flat lead-in segment that is
 * either a dashed backfill line or a short spacer. Construction runs in declaration order: chart
 * points, then the date range, then x spacing. The init block may then widen the range and
 * recompute spacing before it builds every data set, so each data set uses the final firstPoint
 * and spacing. The set* methods restyle the built sets and getDataSets assembles them for the
 * chart.
 */
package com.lorlemex.herographs.graph

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.model.MercuryChartData
import com.intuit.shared.model.MercuryChartPoint
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.SortableDataset
import org.apache.commons.lang3.time.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class MercuryLineChartDataSet(val chartData: MercuryChartData?, private val staticScrubber: Drawable?) {
    // Declared first so the zero state flag set while building chartPoints is not reset afterwards
    var isZeroState: Boolean = false
        get() = field
        private set(value) {
            field = value
        }

    /**
     * When dataPoints is null or empty, this falls back to a two-point placeholder and flags zero
     * state, so chartPoints always holds at least one point and the first() and last() calls below
     * cannot throw.
     */
    private val chartPoints: List<MercuryChartPoint> = chartData?.dataPoints?.let {
        if (it.isEmpty()) {
            getZeroStateDataSet()
        } else it
    } ?: getZeroStateDataSet()
    private val customPoints: List<MercuryChartPoint> = chartData?.customDataPoints ?: listOf()
    /**
     * Spending reports always use the 30-day timeframe. Otherwise the value comes from
     * safeValueOf, and the init block dereferences it with !! for every report type except
     * spending.
     */
    private val timeframeType = if (chartData?.reportType == GraphDataType.SPENDING.dataType) MintMercuryChartTimeframeType._30D else MintMercuryChartTimeframeType.safeValueOf(chartData?.timeframe)
    /**
     * Each chart point is paired with the custom point at the same index, or with the last custom
     * point once the custom list runs out, and the gap is floored. For example, 105.7 against
     * 100.0 gives 5.0, and 97.7 against 100.0 gives -3.0. The list is empty when there are no
     * custom points.
     */
    val deltaList: List<Double> = if (customPoints.isNotEmpty()) chartPoints.mapIndexed { index, chartPoint ->
        val chartPointCount = if (index < customPoints.size) customPoints[index] else customPoints.last()
        val value = chartPoint.point - chartPointCount.point
        Math.floor(value)
    } else listOf()
    /**
     * For spending reports, the range ends on the last day of the month of the first point, so the
     * fill reaches to month end even though the line stops at the data.
     */
    private val lastPoint = if (chartData?.reportType == GraphDataType.SPENDING.dataType) getLastDateOfMonth(chartPoints.first().date) else chartPoints.last().date
    private var firstPoint = chartPoints.first().date
    /**
     * The extra day makes the span count both end days, so two points six days apart measure as 7
     * days against minimumDaysForTimeframe.
     */
    private var allOfTime = lastPoint.time - firstPoint.time + TimeUnit.DAYS.toMillis(1)
    /**
     * The lead-in and trailing padding is 15% of the x span, with a floor of 1 unit. For example,
     * a 30-day span is 25,920 x units, which gives a spacing of 3,888.
     */
    var spacing = ((dateToX(lastPoint) - dateToX(firstPoint)) * SPACING_PERCENT).toLong().let {
        if (it <= 0) {
            1
        } else it
    }
    /**
     * This stays null unless the init block backfills a short non-zero-state range.
     */
    var backfillDataset: SortableDataset? = null
    var labelPoints: List<Date>
    val lineFillDataSet: SortableDataset
    var lineDataset: SortableDataset
    val customLineDataset: SortableDataset
    val shadowLineDataset: SortableDataset
    val lineSpacerDataSet: SortableDataset

    init {
        when (GraphDataType.safeValueOf(chartData?.reportType)) {
            GraphDataType.SPENDING -> {
                getLastDateOfMonth(lastPoint)
            }
            else -> {
                // If the data covers fewer days than the timeframe needs, firstPoint moves
                // earlier. For example, on 30D with points 10 days apart the span is 11 days, so
                // daysToBackfill is -(29-11) = -18. firstPoint moves 18 days back and allOfTime
                // becomes 28 days, now without the extra day. Spacing is then recomputed from the
                // wider range.
                val minimumDays = minimumDaysForTimeframe(timeframeType!!)
                if (TimeUnit.MILLISECONDS.toDays(allOfTime) < minimumDays && !isZeroState) {
                    val daysToBackfill = -(minimumDays - TimeUnit.MILLISECONDS.toDays(allOfTime).toInt())
                    firstPoint = DateUtils.addDays(firstPoint, daysToBackfill)
                    allOfTime = lastPoint.time - firstPoint.time
                    spacing = ((dateToX(lastPoint) - dateToX(firstPoint)) * SPACING_PERCENT).toLong().let {
                        if (it <= 0) {
                            1
                        } else it
                    }
                    backfillDataset = this.getBackfillLine(firstPoint)
                }
            }
        }
        // This sets how many axis labels each timeframe gets. Any other timeframe gets none, which
        // leaves labelPoints empty.
        val labels = when (timeframeType) {
            MintMercuryChartTimeframeType._7D -> 7
            MintMercuryChartTimeframeType._30D,
            MintMercuryChartTimeframeType.ALL -> 4
            MintMercuryChartTimeframeType._1Y -> 5
            else -> 0
        }
        // These calls must follow the backfill adjustment above, because the fill, spacer and
        // backfill all read the final firstPoint and spacing.
        lineFillDataSet = getLineFill(firstPoint, lastPoint)
        lineDataset = getLine()
        customLineDataset = getCustomLine()
        shadowLineDataset = getShadowLine()
        lineSpacerDataSet = getSpacer()
        val points = mutableListOf<Date>()
        // A 7-day timeframe gets one label per day, starting at firstPoint.
        if (timeframeType == MintMercuryChartTimeframeType._7D) {
            for (i in 0..6) {
                points.add(DateUtils.addDays(this.firstPoint!!, i))
            }
        } else {
            // For other timeframes, the range is cut into equal segments and one label is placed
            // at the middle of each. For example, 28 days with 4 labels places labels at 3.5,
            // 10.5, 17.5 and 24.5 days after firstPoint.
            if (labels > 0) {
                val segmentTime = allOfTime / labels
                val segmentCrop = segmentTime / 2
                for (i in 0 until labels) {
                    val point = Date(firstPoint!!.time + segmentCrop + (i * segmentTime))
                    points.add(point)
                }
            }
        }
        labelPoints = points
    }

    /**
     * This runs while chartPoints is being initialised. It produces a flat line at
     * ZERO_STATE_Y_VALUE from seven days ago to now.
     */
    private fun getZeroStateDataSet(): List<MercuryChartPoint> {
        isZeroState = true
        val list = mutableListOf<MercuryChartPoint>()
        list.add(
            MercuryChartPoint(
                date = DateUtils.addDays(Date(), -7),
                point = ZERO_STATE_Y_VALUE
            )
        )
        list.add(
            MercuryChartPoint(
                date = Date(),
                point = ZERO_STATE_Y_VALUE
            )
        )

        return list
    }

    /**
     * A null date falls back to the current time. The time of day is kept and only the day of
     * month changes, in the Calendar's default time zone. For example, a February date in a leap
     * year becomes the 29th.
     */
    fun getLastDateOfMonth(date: Date?): Date {
        val calendar: Calendar = Calendar.getInstance()
        if(date != null) { calendar.time = date }
        calendar[Calendar.DATE] = calendar.getActualMaximum(Calendar.DATE)
        return calendar.time
    }

    /**
     * The fill alpha is raised to 255 so the drawable shows at full strength.
     */
    fun setLineFillDrawable(context: Context, @DrawableRes drawableRes: Int) {
        lineFillDataSet.fillDrawable = ContextCompat.getDrawable(context, drawableRes)
        lineFillDataSet.fillAlpha = FULL_OPACITY
    }

    fun setShadowLineColor(context: Context, @ColorRes colorRes: Int) {
        shadowLineDataset.color = ContextCompat.getColor(context, colorRes)
    }

    /**
     * The spacer gets the same colour as the main line so that the lead-in reads as part of it.
     */
    fun setLineColor(context: Context, @ColorRes colorRes: Int) {
        lineDataset.color = ContextCompat.getColor(context, colorRes)
        lineSpacerDataSet.color = ContextCompat.getColor(context, colorRes)
    }

    /**
     * This does nothing when no backfill line was built.
     */
    fun setBackfillColor(context: Context, @ColorRes colorRes: Int) {
        this.backfillDataset?.color = ContextCompat.getColor(context, colorRes)
    }

    fun setCustomLineColor(context: Context, @ColorRes colorRes: Int) {
        this.customLineDataset.color = ContextCompat.getColor(context, colorRes)
    }

    /**
     * With refresh set, the main line is rebuilt from chartPoints. The new set carries only the
     * styling in getLine, so a colour set earlier through setLineColor has to be applied again.
     */
    fun getDataSets(refresh: Boolean = false): ArrayList<ILineDataSet> {
        if (refresh) this.lineDataset = getLine()
        // MPAndroidChart draws sets in list order, so the fill is at the bottom and the main line
        // sits above the shadow and custom lines.
        val dataSets = arrayListOf(this.lineFillDataSet, this.shadowLineDataset, customLineDataset, this.lineDataset)
        // This removes sets without entries, such as the custom line when there are no custom
        // points.
        val set = dataSets.filter { it.entryCount > 0 }
        val result = ArrayList<ILineDataSet>(set)
        // Exactly one lead-in set is appended: the dashed backfill when it exists outside zero
        // state, and otherwise the spacer.
        if (!this.isZeroState && this.backfillDataset != null) this.backfillDataset?.let { result.add(it) } else {
            result.add(this.lineSpacerDataSet)
        }
        return result
    }

    /**
     * Dates become x values through dateToX. The entries are sorted ascending by x, which
     * MPAndroidChart expects, and the list is returned mutable so that getLineFill can add points
     * at both ends.
     */
    private fun chartPointToEntry(data: List<MercuryChartPoint>): MutableList<Entry> {
        val list = data.map { chartPoint -> Entry(dateToX(chartPoint.date), chartPoint.point.toFloat()) }.toMutableList()
        list.sortWith(EntryXComparator())
        return list
    }

    /**
     * This builds a two-entry segment that ends at the first data entry and starts one spacing to
     * its left.
     */
    private fun getSpacer(): SortableDataset {
        val chartValues = chartPointToEntry(chartPoints)
        val firstValue = chartValues.first()
        // For spending, the segment rises from zero. Otherwise it is flat at the first point's
        // value.
        val endPoint = Entry(firstValue.x - this.spacing, when (GraphDataType.safeValueOf(chartData?.reportType)) {
            GraphDataType.SPENDING -> 0f
            else -> firstValue.y
        })
        val lineDataSet = SortableDataset(mutableListOf(endPoint, firstValue), SPACER_LABEL)
        lineDataSet.setLineWidth(6f)
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.isHighlightEnabled = false
        lineDataSet.setDrawFilled(false)
        lineDataSet.setDrawIcons(true)
        lineDataSet.setHighLightColor(Color.WHITE)
        lineDataSet.highlightLineWidth = 2f
        return lineDataSet
    }

    /**
     * This is the visible main line. Highlighting is off here and is left to the shadow line.
     */
    private fun getLine(): SortableDataset {
        val chartValues = chartPointToEntry(chartPoints)
        val lineDataSet = SortableDataset(chartValues, LINE_LABEL)
        lineDataSet.setLineWidth(6f)
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.isHighlightEnabled = false
        lineDataSet.setDrawFilled(false)
        lineDataSet.setDrawIcons(true)
        lineDataSet.isDrawHorizontalHighlightIndicator = false
        lineDataSet.setHighLightColor(Color.WHITE)
        lineDataSet.highlightLineWidth = 2f
        return lineDataSet
    }

    /**
     * This builds a dashed flat line at the earliest point's value. It starts one spacing before
     * the backfill date and ends at that earliest point. If that point has no date, the set is
     * empty.
     */
    private fun getBackfillLine(backfillDate: Date): SortableDataset {
        val chartValues = mutableListOf<Entry>()
        val zeroPoint = chartPoints.minByOrNull { it.date }
        zeroPoint?.let { point ->
            point.date?.let { date ->
                chartValues.add(0, Entry(dateToX(backfillDate) - this.spacing, point.point.toFloat()))
                chartValues.add(Entry(dateToX(date),point.point.toFloat()))
            }
        }
        val lineDataSet = SortableDataset(chartValues, BACKFILL_LABEL)
        lineDataSet.setLineWidth(6f)
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.isHighlightEnabled = false
        lineDataSet.setDrawFilled(false)
        lineDataSet.setDrawIcons(true)
        lineDataSet.isDrawHorizontalHighlightIndicator = false
        lineDataSet.setHighLightColor(Color.WHITE)
        lineDataSet.highlightLineWidth = 2f
        // The dash pattern is 20 units on and 20 units off, with no phase offset.
        lineDataSet.enableDashedLine(20f, 20f, 0f)
        return lineDataSet
    }

    /**
     * The custom line is drawn thinner than the main line, at 4 against 6.
     */
    private fun getCustomLine(): SortableDataset {
        val chartValues = chartPointToEntry(this.customPoints)
        val lineDataSet = SortableDataset(chartValues, CUSTOM_LABEL)
        lineDataSet.setLineWidth(4f)
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.isHighlightEnabled = false
        lineDataSet.setDrawFilled(false)
        lineDataSet.setDrawIcons(true)
        lineDataSet.isDrawHorizontalHighlightIndicator = false
        lineDataSet.setHighLightColor(Color.WHITE)
        lineDataSet.highlightLineWidth = 2f
        return lineDataSet
    }

    /**
     * These are the same points as the main line. This is the only set created with highlighting
     * enabled, so touch highlights land on it.
     */
    private fun getShadowLine(): SortableDataset {
        val chartValues = chartPointToEntry(chartPoints)
        val lineDataSet = SortableDataset(chartValues, SHADOW_LABEL)
        lineDataSet.setLineWidth(6f)
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.isHighlightEnabled = true
        lineDataSet.setDrawFilled(false)
        lineDataSet.setDrawIcons(true)
        lineDataSet.isDrawHorizontalHighlightIndicator = false
        lineDataSet.setHighLightColor(Color.WHITE)
        lineDataSet.highlightLineWidth = 2f
        return lineDataSet
    }

    /**
     * This builds the filled area, padded by one spacing on each side of the range. The padding
     * lets the area extend past the line ends and under the lead-in.
     */
    private fun getLineFill(firstPoint: Date?, lastPoint: Date?): SortableDataset {
        val chartValues = chartPointToEntry(chartPoints)
        val lastPointDataset = chartValues.last()
        if (lastPoint != null) {
            // The trailing point keeps the last value and sits one spacing past lastPoint, not
            // past the last entry. For spending, that puts it past month end.
            val lastPoint = Entry(dateToX(lastPoint) + this.spacing,lastPointDataset.y)
            chartValues.add(lastPoint)
        } else {
            val lastPoint = Entry(lastPointDataset.x + this.spacing,lastPointDataset.y)
            chartValues.add(lastPoint)
        }
        val pointZero = chartValues.first()
        // For spending, the fill's leading edge starts at zero. Otherwise it starts flat at the
        // first value.
        val pointZeroY = when (GraphDataType.safeValueOf(chartData?.reportType)) {
            GraphDataType.SPENDING -> 0f
            else -> pointZero.y
        }
        val endPoint = Entry(
            if(firstPoint != null) dateToX(firstPoint) - this.spacing  else pointZero.x - this.spacing,
            pointZeroY
        )
        chartValues.add(0, endPoint)
        val lineFill = SortableDataset(chartValues, FILL_LABEL)
        // A zero line width leaves only the filled area visible.
        lineFill.setLineWidth(0f)
        lineFill.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineFill.setDrawCircleHole(false)
        lineFill.setDrawCircles(false)
        lineFill.setDrawValues(false)
        lineFill.isHighlightEnabled = false
        lineFill.setDrawFilled(true)
        lineFill.setDrawIcons(true)
        lineFill.setFillFormatter(MercuryChartFillFormatter())
        return lineFill
    }


    companion object {

        const val SPACING_PERCENT = 0.15

        const val ZERO_STATE_Y_VALUE = 10.0

        /**
         * One x unit is 100,000 ms, so a day is 864 units.
         */
        const val DAY_DIVISION_FACTOR = 100000L

        // Chart x values are timestamps scaled down by DAY_DIVISION_FACTOR
        fun dateToX(date: Date) = (date.time / DAY_DIVISION_FACTOR).toFloat()

        /**
         * This reverses dateToX only to the nearest 100,000 ms. The Float x value can round
         * further once it grows past 24 significant bits.
         */
        fun dateFromX(xValue: Float) = Date(xValue.toLong() * DAY_DIVISION_FACTOR)

        /**
         * These minimums are compared with the span in whole days, including the extra day added
         * to allOfTime. 1Y, ALL and any other timeframe all require 364 days.
         */
        fun minimumDaysForTimeframe(timeframe: MintMercuryChartTimeframeType): Int {
            return when (timeframe) {
                MintMercuryChartTimeframeType._7D -> 6
                MintMercuryChartTimeframeType._30D -> 29
                else -> 364
            }
        }

        /**
         * These labels name each data set, and FULL_OPACITY is the largest alpha value.
         */
        const val LINE_LABEL = "Line"
        const val SHADOW_LABEL = "Shadow"
        const val FILL_LABEL = "Fill"
        const val BACKFILL_LABEL = "Backfill"
        const val SPACER_LABEL = "Spacer"
        const val CUSTOM_LABEL = "Custom"
        const val FULL_OPACITY = 255
    }
}
