/*
 * Contract for one pie slice: builds an entry from a value and exposes its slice and label colors.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces

import com.lorlemex.view.charts.pieChart.PieChartDataEntry

interface IGetPieChartEntryUseCase {

    fun getEntry(value: Double): PieChartDataEntry

    val sliceColorRes: Int

    val labelColorRes: Int
}
