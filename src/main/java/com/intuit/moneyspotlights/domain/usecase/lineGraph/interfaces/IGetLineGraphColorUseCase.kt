package com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces

import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.GraphColorTheme

/**
 * Interface for the use case responsible for determining line graph color.
 */
interface IGetLineGraphColorUseCase {
    /**
     * Invokes the use case to determine the color theme for a line graph.
     *
     * @param dataPoint The chart data point.
     * @return The color theme for the graph.
     */
    operator fun invoke(dataPoint: ChartDataPoint): GraphColorTheme
}
