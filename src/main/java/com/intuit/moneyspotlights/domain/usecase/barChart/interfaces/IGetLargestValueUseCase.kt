/*
 * Declares the contract that reduces a spotlight's data to one Int, its largest value.
 */
package com.intuit.moneyspotlights.domain.usecase.barChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetLargestValueUseCase {
    operator fun invoke(data: MoneySpotlight): Int
}
