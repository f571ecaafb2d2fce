package com.lorlemex.view.charts.bubbleChart

import androidx.annotation.ColorRes

/**
 * One bubble: its position in the data, the value that sizes it, its label, the id of what it
 * stands for (a category) and its fill and text colour resources.
 */
data class BubbleChartEntry(
    val xPos: Int,
    val value: Int? = null,
    val label: String? = null,
    val id: Long? = null,
    @ColorRes val bubbleColorResId: Int,
    @ColorRes val textColorResId: Int
)
