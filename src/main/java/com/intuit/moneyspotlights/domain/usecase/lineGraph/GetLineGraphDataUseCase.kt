/*
 * Builds the LineChartData for a spotlight's line graph from its first data point. The injected
 * calendar sets the x axis: the current point sits at today's day of the month, and the line ends
 * at the month's last day with y equal to eomAmount. The other injected use cases derive the
 * y-axis maximum, the budget label and the color theme from that same point.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.LineChartData
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphColorUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphDataUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphHighlightedYValueLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphYAxisMaxUseCase
import com.lorlemex.util.safeLet
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import javax.inject.Inject

class GetLineGraphDataUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase,
    private val getLineGraphColorUseCase: IGetLineGraphColorUseCase,
    private val getLineGraphYAxisMaxUseCase: IGetLineGraphYAxisMaxUseCase,
    private val getLineGraphHighlightedYValueLabelUseCase: IGetLineGraphHighlightedYValueLabelUseCase,
    private val calendar: Calendar
) : IGetLineGraphDataUseCase {
    override fun getChartFormattedData(spotlight: MoneySpotlight): LineChartData? {
        // Only the first entry feeds the graph; an empty or null dataSet gives null here rather
        // than an exception.
        val dataPoint = getDataPointUseCase(spotlight, 0)
        // The lambda's parameters are non-null, so a chart is built only when the point, its
        // eomAmount and its amount all exist. For example, on the 15th of a 30-day month with
        // amount 400, eomAmount 800 and budget 700, the line runs from (15, 400) to (30, 800),
        // yAxisMax is 800, and the budget line is labelled "$700 budget". A missing categoryId
        // becomes icon id 0.
        return safeLet(
            dataPoint,
            dataPoint?.eomAmount,
            dataPoint?.amount
        ) { point: ChartDataPoint, eomAmount: Double, amount: Double ->
                LineChartData(
                    dataPointX = calendar[DAY_OF_MONTH].toFloat(),
                    dataPointY = amount.toFloat(),
                    iconCategoryId = point.categoryId?.toLong() ?: 0L,
                    endX = calendar.getActualMaximum(DAY_OF_MONTH).toFloat(),
                    endY = eomAmount.toFloat(),
                    yAxisMax = getLineGraphYAxisMaxUseCase(
                        eomAmount,
                        point.budgetAmount
                    ),
                    highlightedYValue = point.budgetAmount?.toFloat(),
                    highlightedYValueLabel = getLineGraphHighlightedYValueLabelUseCase(point),
                    graphColorTheme = getLineGraphColorUseCase(point)
                )
            }
    }
}
