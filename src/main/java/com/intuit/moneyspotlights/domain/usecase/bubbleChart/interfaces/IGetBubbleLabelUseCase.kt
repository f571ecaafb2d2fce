/*
 * Contract that gives the label text for the bubble at a given index of a spotlight.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces

import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetBubbleLabelUseCase {
    operator fun invoke(spotlight: MoneySpotlight, index: Int): String
}
