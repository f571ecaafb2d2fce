/*
 * Contract for choosing the this-month or the total-spending slice builder.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces

interface IPieChartEntryUseCaseFactory {
    fun create(isThisMonth: Boolean) : IGetPieChartEntryUseCase
}
