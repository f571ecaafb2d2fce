/*
 * Declares the contract that gives the label appearance for the bar at a given data-set index of a
 * spotlight.
 */
package com.intuit.moneyspotlights.domain.usecase.barCompare.interfaces

import com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart
import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetBarCompareLabelAppearanceUseCase {
    operator fun invoke(data: MoneySpotlight, index: Int) : MintOverlappedBarChart.LabelAppearance
}
