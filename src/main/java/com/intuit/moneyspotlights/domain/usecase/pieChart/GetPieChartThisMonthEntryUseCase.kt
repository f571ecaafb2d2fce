/*
 * Turns a percentage value into the bordered green this-month slice, labelled with that value as a
 * whole percent.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart

import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartEntryUseCase
import com.lorlemex.view.charts.pieChart.PieChartDataEntry

import javax.inject.Inject

import kotlin.math.roundToInt

class GetPieChartThisMonthEntryUseCase @Inject constructor() : IGetPieChartEntryUseCase {

    override val sliceColorRes: Int = R.color.mercury_green_06
    override val labelColorRes: Int = R.color.mercury_green_02

    override fun getEntry(value: Double) = PieChartDataEntry(
        value = value.toFloat(),
        sliceColorRes = sliceColorRes,
        labelColorRes = labelColorRes,
        label = getValueLabel(value),
        hasBorder = true
    )

    /**
     * Only the label is rounded, since the slice keeps the exact value. roundToInt rounds halves
     * up, so 42.5 becomes "43%", and it throws on NaN.
     */
    private fun getValueLabel(value: Double) = "${value.roundToInt()}%"
}
