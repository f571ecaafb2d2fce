/*
 * Looks up one ChartDataPoint in a spotlight's dataSet by position and returns null instead of
 * failing.
 */
package com.intuit.moneyspotlights.domain.usecase.chart

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import javax.inject.Inject

class GetDataPointUseCase @Inject constructor() : IGetDataPointUseCase {
    override fun invoke(spotlight: MoneySpotlight?, index: Int): ChartDataPoint? {
        return try {
            // A null spotlight or dataSet gives null through the safe calls; an index of -1 or one
            // past the end throws and is caught below.
            spotlight?.dataSet?.get(index)
        } catch (_: IndexOutOfBoundsException) {
            null
        }
    }
}
