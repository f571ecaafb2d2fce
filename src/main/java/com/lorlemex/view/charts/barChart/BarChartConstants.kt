/*
 * Shared bar chart styling, animation and label-format values.
 */
package com.lorlemex.view.charts.barChart

object BarChartConstants {
    const val BAR_CHART_BAR_RADIUS = 20f
    /**
     * In milliseconds, as animateY expects.
     */
    const val BAR_CHART_ANIMATION_TIME = 1500
    const val BAR_CHART_DAY_OF_WEEK_FORMAT = "E"
    const val BAR_CHART_LABEL_TEXT_SIZE = 12f
}
