/*
 * Declares the contract that maps a whole spotlight to the single BarChartData object that the bar
 * chart draws.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.lorlemex.view.charts.barChart.BarChartData

interface IGetBarChartDataUseCase {

    fun getChartFormattedData(spotlight: MoneySpotlight): BarChartData
}
