/*
 * Builds bar-chart data from a spotlight's data set, with one entry per point in the set's order.
 * For each index it asks three injected use cases for the value label, the axis label and the bar
 * color. It computes the rounded bar height itself.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetAxisLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarColorUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetValueLabelUseCase
import com.lorlemex.view.charts.barChart.BarChartData
import com.lorlemex.view.charts.barChart.BarChartDataEntry
import javax.inject.Inject
import kotlin.math.roundToInt

class GetBarChartDataUseCase @Inject constructor(
    private val getAxisLabelsUseCase: IGetAxisLabelUseCase,
    private val getValueLabelUseCase: IGetValueLabelUseCase,
    private val getBarColorUseCase: IGetBarColorUseCase
) : IGetBarChartDataUseCase {
    /**
     * Each helper looks the point up again by index, so the index passed here must be the position
     * in dataSet.
     */
    override fun getChartFormattedData(spotlight: MoneySpotlight): BarChartData {
        val data = mutableListOf<BarChartDataEntry>()
        // A null or empty data set gives an empty BarChartData. Each entry keeps its original
        // index even when its amount is null.
        spotlight.dataSet?.forEachIndexed { index, chartDataPoint ->
            val value = chartDataPoint.amount?.roundToInt()
            val valueLabel = getValueLabelUseCase(spotlight = spotlight, index = index)
            val axisLabel = getAxisLabelsUseCase(spotlight = spotlight, index = index)
            val barColor = getBarColorUseCase(data = spotlight, index = index)

            data.add(
                BarChartDataEntry(
                    index = index,
                    value = value,
                    label = valueLabel,
                    axisLabel = axisLabel,
                    barColor = barColor
                )
            )
        }
        return BarChartData(data)
    }
}
