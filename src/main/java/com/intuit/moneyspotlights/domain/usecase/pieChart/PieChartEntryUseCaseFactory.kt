/*
 * Maps a flag to one of two injected slice builders: true gives the this-month builder and false
 * gives the total-spending one. The builders are distinguished only by their qualifiers. They are
 * held as fields, so repeated calls with the same flag return the same instance and nothing new is
 * built.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart

import com.intuit.moneyspotlights.di.ThisMonthPieEntryQualifier
import com.intuit.moneyspotlights.di.TotalSpendingPieEntryQualifier
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartEntryUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IPieChartEntryUseCaseFactory

import javax.inject.Inject

class PieChartEntryUseCaseFactory @Inject constructor(
    @ThisMonthPieEntryQualifier private val thisMonthEntryUseCase: IGetPieChartEntryUseCase,
    @TotalSpendingPieEntryQualifier private val totalSpendingEntryUseCase: IGetPieChartEntryUseCase
) : IPieChartEntryUseCaseFactory {

    override fun create(isThisMonth: Boolean): IGetPieChartEntryUseCase {
        return if (isThisMonth) {
            thisMonthEntryUseCase
        } else {
            totalSpendingEntryUseCase
        }
    }
}
