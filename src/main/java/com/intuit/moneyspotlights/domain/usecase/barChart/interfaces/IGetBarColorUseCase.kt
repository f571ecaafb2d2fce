/*
 * Declares the contract that returns an Int to use as the color of the bar at a given index of a
 * spotlight.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetBarColorUseCase {
    operator fun invoke(
        data: MoneySpotlight,
        index: Int,
    ) : Int
}
