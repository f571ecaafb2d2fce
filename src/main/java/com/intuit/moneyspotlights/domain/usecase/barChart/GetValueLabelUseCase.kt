/*
 * Builds the dollar label shown above one bar from the rounded amount of the indexed point.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.barChart.interfaces.IGetValueLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import javax.inject.Inject
import kotlin.math.roundToInt

class GetValueLabelUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase
) : IGetValueLabelUseCase {
    override fun invoke(spotlight: MoneySpotlight, index: Int): String {
        val number = getDataPointUseCase(spotlight, index)?.amount?.roundToInt()
        // Missing amounts and amounts that round to zero, such as 0.4, get no label. Otherwise
        // 12.6 becomes "$13" and 1234.0 becomes "$1234", with no separators.
        if (number == null || number == 0) return ""
        return "\$$number"
    }
}
