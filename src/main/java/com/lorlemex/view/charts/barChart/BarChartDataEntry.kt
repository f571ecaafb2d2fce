package com.lorlemex.view.charts.barChart

import androidx.annotation.ColorRes

/**
 * Class that represents each bar entry.
 */
data class BarChartDataEntry(
    val index: Int,
    val value: Int? = null,
    val label: String? = null,
    val axisLabel: String? = null,
    @ColorRes val barColor: Int
)
