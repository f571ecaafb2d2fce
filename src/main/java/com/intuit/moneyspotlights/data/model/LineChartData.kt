/*
 * Holds one point of a line chart, with its end coordinates, y-axis maximum, icon category, colour
 * theme and an optional highlighted y value and label.
 */
package com.intuit.moneyspotlights.data.model

import com.intuit.mint.designsystem.utils.IChartData

data class LineChartData(
    val dataPointX: Float,
    val dataPointY: Float,
    val iconCategoryId: Long,
    val endX: Float,
    val endY: Float,
    val yAxisMax: Float,
    val highlightedYValue: Float?,
    val highlightedYValueLabel: String?,
    val graphColorTheme: GraphColorTheme,
) : IChartData
