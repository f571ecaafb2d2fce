/*
 * Contract for turning a spotlight into pie chart data, returning null when nothing should be
 * drawn.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.lorlemex.view.charts.pieChart.PieChartData

interface IGetPieChartDataUseCase {
    fun getChartFormattedData(spotlight: MoneySpotlight): PieChartData?
}
