/*
 * Picks the line graph's color theme from a data point's budget status: under budget is positive,
 * over budget is negative, and every other status is neutral.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph

import com.intuit.moneyspotlights.data.model.BudgetStatus
import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.GraphColorTheme
import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphColorUseCase
import javax.inject.Inject

class GetLineGraphColorUseCase @Inject constructor() : IGetLineGraphColorUseCase {
    override operator fun invoke(
        dataPoint: ChartDataPoint
    ) = when (dataPoint.status) {
        BudgetStatus.UNDER -> GraphColorTheme.POSITIVE
        BudgetStatus.OVER -> GraphColorTheme.NEGATIVE
        BudgetStatus.UNBUDGETED, BudgetStatus.TOP -> GraphColorTheme.NEUTRAL
        else -> GraphColorTheme.NEUTRAL
    }
}
