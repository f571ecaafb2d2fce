package com.lorlemex.view.charts.pieChart

import androidx.annotation.ColorRes

/**
 * @param value Float The value of this pie slice.
 * @param sliceColorRes Int A color resource id that defines the color of this pie slice.
 * @param labelColorRes Int A color resource id that defines the color of this pie slice's label.
 * @param label [String?] An optional label of this slice.
 * @param hasBorder [Boolean] Whether or not this slice is drawn with a border.
 */

data class PieChartDataEntry(
    val value: Float,
    @ColorRes val sliceColorRes: Int,
    @ColorRes val labelColorRes: Int,
    val label: String? = null,
    val hasBorder: Boolean = false,
)
