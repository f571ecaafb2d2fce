/*
 * A pie entry carrying its slice index, border flag and label color.
 */
package com.lorlemex.view.charts.pieChart

import com.github.mikephil.charting.data.PieEntry

class PieCustomEntry(
    value: Float,
    label: String? = null,
    val index: Int,
    val hasBorder: Boolean,
    val labelColor: Int,
) : PieEntry(value, label)
