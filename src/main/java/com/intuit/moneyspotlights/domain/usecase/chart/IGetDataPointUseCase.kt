/*
 * Contract for a nullable lookup of the ChartDataPoint at an index; the line graph builder asks
 * for index 0.
 */
package com.intuit.moneyspotlights.domain.usecase.chart

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetDataPointUseCase {
    operator fun invoke(spotlight: MoneySpotlight?, index: Int): ChartDataPoint?
}
