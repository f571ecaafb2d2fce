/*
 * Returns the data points that fall in the upper half by amount, ordered from largest down. Both
 * bubble color use cases use this list.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetTopHalfValuesUseCase
import javax.inject.Inject

class GetTopHalfValuesUseCase @Inject constructor() : IGetTopHalfValuesUseCase {

    override fun invoke(data: MoneySpotlight): List<ChartDataPoint> {
        // Null amounts sort as the smallest values, so they come last and can only enter the
        // result if enough other points are ahead of them.
        val sortedList = data.dataSet?.sortedByDescending { it.amount }
        val listSize = data.dataSet?.size ?: -1
        // A null or empty data set returns an empty list.
        if (listSize <= 0) return emptyList()
        val listToRemove = mutableListOf<ChartDataPoint>()
        sortedList?.forEachIndexed { index, dataPoint ->
            if (index < listSize.div(2)) {
                listToRemove.add(dataPoint)
            }
        }
        return listToRemove
    }
}
