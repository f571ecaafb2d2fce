package com.intuit.nativeplayerassets.views.bubblepicker.model

import androidx.annotation.ColorInt

/**
 * The fill of a bubble, from [startColor] to [endColor]: [direction] 1 runs top to bottom, any
 * other value left to right.
 */
data class BubbleGradient(
    @ColorInt val startColor: Int,
    @ColorInt val endColor: Int,
    val direction: Int = VERTICAL
) {
    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
