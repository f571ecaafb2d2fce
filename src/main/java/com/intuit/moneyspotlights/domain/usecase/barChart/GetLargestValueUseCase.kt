package com.intuit.moneyspotlights.domain.usecase.barChart

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetLargestValueUseCase
import javax.inject.Inject

class GetLargestValueUseCase @Inject constructor() : IGetLargestValueUseCase {
    /**
     * Returns the index of the first point holding the largest amount. If the dataSet is null or
     * empty, or every amount is null, it returns -1.
     */
    override fun invoke(data: MoneySpotlight): Int {
        var max: ChartDataPoint? = null
        val max2 = data.dataSet?.mapNotNull { it.amount }?.maxOrNull()
        if (max2 != null) {
            // Ties go to the earliest point: for amounts 5.0, 9.0, 9.0 this returns 1.
            max = data.dataSet?.first { it.amount == max2 }
        }

        return max?.let { data.dataSet?.indexOf(it) } ?: -1
    }
}
