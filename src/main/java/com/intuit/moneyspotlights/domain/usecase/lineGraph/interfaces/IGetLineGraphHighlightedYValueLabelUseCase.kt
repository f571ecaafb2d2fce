package com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces

import com.intuit.moneyspotlights.data.model.ChartDataPoint

/**
 * Interface for the use case responsible for retrieving highlighted Y-axis values formatted as labels for line graphs.
 */
interface IGetLineGraphHighlightedYValueLabelUseCase {
    /**
     * Invokes the use case to retrieve highlighted Y-axis values formatted as labels for line graphs.
     *
     * @param dataPoint The chart data point.
     * @return The highlighted Y-axis value label, or null.
     */
    operator fun invoke(dataPoint: ChartDataPoint): String?
}
