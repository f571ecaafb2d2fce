/*
 * Contract that maps the bubble at a given index of a spotlight to a color resource id.
 */
package com.intuit.moneyspotlights.domain.usecase.bubbleChart.interfaces

import androidx.annotation.ColorRes
import com.intuit.moneyspotlights.data.model.MoneySpotlight

interface IGetBubbleColorUseCase {
    @ColorRes
    operator fun invoke(spotlight: MoneySpotlight, index: Int): Int
}
