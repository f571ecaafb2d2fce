/*
 * Formats a bubble's label as the data point's label followed by its amount, rounded to whole
 * dollars, on a second line.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart

import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces.IGetBubbleLabelUseCase
import com.intuit.moneyspotlights.domain.usecase.chart.IGetDataPointUseCase
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * [IGetBubbleLabelUseCase] implementation
 * @see [IGetBubbleLabelUseCase]
 */
class GetBubbleLabelUseCase @Inject constructor(
    private val getDataPointUseCase: IGetDataPointUseCase,
) : IGetBubbleLabelUseCase {

    override fun invoke(
        spotlight: MoneySpotlight,
        index: Int,
    ): String {
        getDataPointUseCase.invoke(spotlight, index)?.let {
            // Negative amounts put the sign before the dollar symbol
            val amount = it.amount?.roundToInt()?.let { number ->
                if (number < 0) "-$${abs(number)}" else "$$number"
            } ?: ""
            // A missing data point or a null amount gives an empty label, which hides the name
            // too. A null label with an amount is printed as the text null, because it goes
            // through a string template.
            return if (!amount.isBlank()) "${it.label}\n$amount" else ""
        } ?: return ""
    }

}
