/*
 * Formats a data point's budget as the label for the highlighted budget line; the amount is
 * truncated, so 450.75 gives "$450 budget", and a null budget gives no label.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphHighlightedYValueLabelUseCase
import javax.inject.Inject

class GetLineGraphHighlightedYValueLabelUseCase @Inject constructor() :
    IGetLineGraphHighlightedYValueLabelUseCase {
    override operator fun invoke(dataPoint: ChartDataPoint): String? =
        dataPoint.budgetAmount?.let { budgetAmount ->
            val budgetString = budgetAmount.toInt()
            "$$budgetString budget"
        }
}
