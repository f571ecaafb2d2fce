/*
 * Contract for turning a MoneySpotlight into the BubbleChartData that a bubble chart view draws.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.lorlemex.view.charts.bubbleChart.BubbleChartData

interface IGetBubbleChartDataUseCase {
    fun getChartFormattedData(spotlight: MoneySpotlight): BubbleChartData
}
