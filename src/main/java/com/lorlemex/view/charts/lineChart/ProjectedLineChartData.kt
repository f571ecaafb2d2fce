package com.lorlemex.view.charts.lineChart

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.intuit.mint.designsystem.utils.IChartData

/**
 * Data of a projected line chart: a solid line from the origin to the data point (the amount so
 * far, marked with datapointIcon), a dashed line from there to the end point (the projection), and
 * an optional highlighted y value drawn as a labelled limit line.
 */
data class ProjectedLineChartData(
    val dataPointX: Float,
    val dataPointY: Float,
    @DrawableRes val datapointIcon: Int,
    val endX: Float,
    val endY: Float,
    val yAxisMax: Float,
    val highlightedYValue: Float?,
    val highlightedYValueLabel: String?,
    val colors: ProjectedLineChartColors,
) : IChartData

/**
 * chartColorRes colours the lines and the data point's disc; chartGradientRes fills the area under
 * the lines.
 */
data class ProjectedLineChartColors(
    @ColorRes val chartColorRes: Int,
    @DrawableRes val chartGradientRes: Int,
)
