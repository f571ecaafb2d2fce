/*
 * Builds the gray remainder slice, whose size is 100 minus the given value, with a label taken
 * from string resources through the injected context. The label string depends on how large the
 * remainder is.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart

import android.content.Context

import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartEntryUseCase
import com.lorlemex.view.charts.pieChart.PieChartDataEntry

import javax.inject.Inject

class GetPieChartTotalSpendingEntryUseCase @Inject constructor(
    private val context: Context
) : IGetPieChartEntryUseCase {

    override val sliceColorRes: Int = R.color.mercury_gray_05

    override var labelColorRes: Int = R.color.mercury_gray_02

    override fun getEntry(value: Double): PieChartDataEntry {
        // Nothing clamps this subtraction here. The only bound is the range check made before this
        // is called, so an input of 30 gives 70.
        val formattedValue = 100.0f - value.toFloat()
        // A remainder of 45 or less picks the line-break label variant. For example, an input of
        // 60 leaves 40 and gets the line-break variant, while an input of 30 leaves 70 and gets
        // the plain one.
        val labelResId = if (formattedValue <= 45) {
            R.string.ms_pie_chart_total_spend_linebreak
        } else {
            R.string.ms_pie_chart_total_spend
        }
        return PieChartDataEntry(
            value = formattedValue,
            sliceColorRes = sliceColorRes,
            labelColorRes = labelColorRes,
            label = context.getString(labelResId)
        )
    }
}
