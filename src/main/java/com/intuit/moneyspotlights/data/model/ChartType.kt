/*
 * Lists the five chart kinds: bubble, bar, bar comparison, line and pie.
 */
package com.intuit.moneyspotlights.data.model

enum class ChartType {
    BUBBLE_CHART,
    BAR_CHART,
    BAR_COMPARE,
    LINE_CHART,
    PIE_CHART
}
