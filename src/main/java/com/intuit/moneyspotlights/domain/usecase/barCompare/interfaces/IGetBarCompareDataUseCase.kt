/*
 * Declares the contract that maps a spotlight to overlapped bar chart settings, where a null
 * result means there is nothing to chart.
 */
package com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces

import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetBarCompareDataUseCase {
    fun getChartFormattedData(spotlight: MoneySpotlight): MintOverlappedBarChart.OverlappedBarChartSettings?
}
