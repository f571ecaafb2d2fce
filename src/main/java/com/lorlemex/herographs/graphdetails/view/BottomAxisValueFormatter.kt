package com.lorlemex.herographs.graphdetails.view

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.herographs.graph.MercuryLineChartDataSet

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The sole purpose of this class is to format the x axis' labels based on the type of info given by BE
 */
class BottomAxisValueFormatter(
    private val axis: XAxis,
    private val isZeroState: Boolean,
    private val chartData: MercuryChartData?,
    private val lineChartView: LineChart,
    private val bottomAxis: XAxis,
    private val labelPoints: List<Date>,
) :
    IAxisValueFormatter {
    /**
     * The pattern is picked on every call, from the report type and the spacing of the first two
     * label points.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val format =
            if (chartData?.reportType == "SPENDING") {
                // Unlike the other branches, this uses the device's default locale.
                SimpleDateFormat("MMM d")
            } else {
                // This needs at least two label points, because index 1 is read.
                if (labelPoints.size > 1) {
                    //based on the difference between the 1st element and the second, we will obtain the difference
                    //between the 2 datapoints to see what the payload is containing, whether it`s yesterday vs today vs next year
                    val daysBetweenTwoPoints =
                        TimeUnit.MILLISECONDS.toDays(labelPoints[1].time - labelPoints.first().time)
                    // toDays truncates, so 3.9 days counts as 3. For example, points 7 days apart
                    // give "Jan 8", and 90 days apart give "Jan".
                    when {
                        daysBetweenTwoPoints < 4 -> {
                            // less than 4 days
                            SimpleDateFormat("E", Locale.US)
                        }
                        daysBetweenTwoPoints < 30 -> {
                            SimpleDateFormat("MMM d", Locale.US)
                        }
                        daysBetweenTwoPoints < 120 -> {
                            SimpleDateFormat("MMM", Locale.US)
                        }
                        daysBetweenTwoPoints < 365 -> {
                            SimpleDateFormat("MMM yyyy", Locale.US)
                        }
                        else -> {
                            // one year or more
                            SimpleDateFormat("yyyy", Locale.US)
                        }
                    }
                } else {
                    // With fewer than two label points, this also moves the labels inside the chart bottom as
                    // a side effect of formatting.
                    this.axis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
                    SimpleDateFormat("MMM d", Locale.US)
                }
            }

        // "E" gives a short weekday such as "Mon", and only its first letter, "M", is shown.
        return if (format.toLocalizedPattern() == "E") {
            format.format(MercuryLineChartDataSet.dateFromX(value)).first().toString()
        } else {
            format.format(MercuryLineChartDataSet.dateFromX(value))
        }
    }
}
