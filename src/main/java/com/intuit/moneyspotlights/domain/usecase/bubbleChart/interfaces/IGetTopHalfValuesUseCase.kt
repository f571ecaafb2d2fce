/*
 * Contract that picks ChartDataPoint entries out of a spotlight and returns them as a list for
 * bubble chart building.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetTopHalfValuesUseCase {
    operator fun invoke(data: MoneySpotlight): List<ChartDataPoint>
}
