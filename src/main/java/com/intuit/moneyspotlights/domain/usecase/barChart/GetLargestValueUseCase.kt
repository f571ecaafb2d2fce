/*
 * Finds the index of the first data point holding the largest non-null amount, or -1 when none
 * exists.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetLargestValueUseCase
import javax.inject.Inject

class GetLargestValueUseCase @Inject constructor() : IGetLargestValueUseCase {
    override fun invoke(data: MoneySpotlight): Int {
        var max: ChartDataPoint? = null
        // Null amounts are skipped; a null set, an empty set or a set of only nulls gives no max.
        val maxAmount = data.dataSet?.mapNotNull { it.amount }?.maxOrNull()
        if (maxAmount != null) {
            max = data.dataSet?.first { it.amount == maxAmount }
        }

        // Ties resolve to the earliest position, so amounts [5.0, 9.0, 9.0] give 1.
        return max?.let { data.dataSet?.indexOf(it) } ?: -1
    }
}
