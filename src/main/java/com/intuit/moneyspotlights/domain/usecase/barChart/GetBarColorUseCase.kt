/*
 * Picks a color resource for one bar. The bar at the largest amount is highlighted, bars that are
 * missing or have a zero or null amount are grey, and the rest are the regular green.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart

import androidx.annotation.ColorRes
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetBarColorUseCase
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetLargestValueUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import javax.inject.Inject

class GetBarColorUseCase @Inject constructor(
    private val getLargestValueUseCase: IGetLargestValueUseCase,
    private val getDataPointUseCase: IGetDataPointUseCase
) : IGetBarColorUseCase {
    @ColorRes
    private fun getBarColorForIndex(data: MoneySpotlight, index: Int): Int {
        val dataPoint = getDataPointUseCase(data, index)
        // The largest-value check comes first, so when every amount is 0.0, index 0 is the max and
        // still gets mercury_green_02 instead of grey. When no amount exists, the largest index is
        // -1 and matches no bar.
        return when {
            getLargestValueUseCase(data) == index -> R.color.mercury_green_02
            dataPoint?.amount == 0.0 -> R.color.mercury_gray_05
            dataPoint?.amount == null -> R.color.mercury_gray_05
            else -> R.color.mercury_green_03
        }
    }

    override fun invoke(data: MoneySpotlight, index: Int): Int {
        return getBarColorForIndex(data = data, index = index)
    }
}
