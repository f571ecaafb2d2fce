/*
 * Declares the contract that turns a possibly null spotlight and a bar index into an axis label
 * string.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetAxisLabelUseCase {
    operator fun invoke(
        spotlight: MoneySpotlight?,
        index: Int,
    ) : String
}
