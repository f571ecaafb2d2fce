package com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces

import com.intuit.moneyspotlights.data.model.LineChartData
import com.intuit.moneyspotlights.data.model.MoneySpotlight

/**
 * Interface for the use case responsible for retrieving chart-formatted data for line graphs.
 */
interface IGetLineGraphDataUseCase {
    /**
     * Retrieves chart-formatted data for line graphs based on the provided MoneySpotlight.
     *
     * @param spotlight The MoneySpotlight object.
     * @return LineChartData object representing the chart-formatted data, or null.
     */
    fun getChartFormattedData(spotlight: MoneySpotlight): LineChartData?
}
