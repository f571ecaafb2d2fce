package com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces

/**
 * Interface for the use case responsible for determining the maximum value on the Y-axis for the line graph.
 */
interface IGetLineGraphYAxisMaxUseCase {
    /**
     * Invokes the use case to determine the maximum value on the Y-axis for the line graph.
     *
     * @param eomAmount The end-of-month amount.
     * @param budget The budget amount.
     * @return The maximum value on the Y-axis.
     */
    operator fun invoke(eomAmount: Double, budget: Double?): Float
}
