/*
 * Builds a two-slice pie chart from a spotlight's first data point, fetched with index 0. The
 * chart is built only when that point has a value inside the configured inclusive min and max;
 * otherwise the result is null. The factory supplies the this-month slice first and the
 * total-spending slice second, and both are built from the same value. The slice border uses a
 * fixed green color resource.
 */
package com.intuit.moneyspotlights.domain.usecase.pieChart

import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IGetPieChartDataUseCase
import com.intuit.moneyspotlights.domain.usecase.pieChart.interfaces.IPieChartEntryUseCaseFactory
import com.lorlemex.config.modules.ADVCaasConfig
import com.lorlemex.view.charts.pieChart.PieChartData

import javax.inject.Inject

class GetPieChartDataUseCase @Inject constructor(
    private val getPieChartEntryUseCaseFactory: IPieChartEntryUseCaseFactory,
    private val getDataPointUseCase: IGetDataPointUseCase,
    private val config: ADVCaasConfig
) : IGetPieChartDataUseCase {

    override fun getChartFormattedData(spotlight: MoneySpotlight): PieChartData? {
        val dataPoint = getDataPointUseCase(spotlight, 0)

        // The safe call yields null for a missing point and for a missing value, so both cases
        // return null. For example, if the bounds were 5 and 95, a value of 30 gives slices of 30
        // and 70, and a value of 2 gives null.
        return if (null != dataPoint?.value && isValueInValidRange(dataPoint.value.toDouble())) {
            val thisMonthValue = dataPoint.value.toDouble()
            PieChartData(
                entries = listOf(
                    getPieChartEntryUseCaseFactory.create(true).getEntry(thisMonthValue),
                    getPieChartEntryUseCaseFactory.create(false).getEntry(thisMonthValue)
                ),
                sliceBorderColor = R.color.mercury_green_02
            )
        } else {
            null
        }
    }

    /**
     * The bounds are read from config on every call, and both ends are inclusive. If the minimum
     * exceeds the maximum, the range is empty and every value is rejected.
     */
    private fun isValueInValidRange(value: Double): Boolean {
        val minimumCap = config.response.moneySpotlightsData.minThisMonthSliceValue
        val maxCap = config.response.moneySpotlightsData.maxThisMonthSliceValue

        return value in minimumCap.toDouble()..maxCap.toDouble()
    }
}
