/*
 * Contract that gives the color resource id for the text on the bubble at a given index.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces

import androidx.annotation.ColorRes
import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetBubbleTextColorUseCase {
    @ColorRes
    operator fun invoke(spotlight: MoneySpotlight, index: Int): Int
}
