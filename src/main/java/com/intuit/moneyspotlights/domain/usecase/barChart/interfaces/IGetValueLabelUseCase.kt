/*
 * Declares the contract that builds the text label for the value at a given index of a spotlight.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetValueLabelUseCase {
    operator fun invoke(spotlight: MoneySpotlight, index: Int): String
}
