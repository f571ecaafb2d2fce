/*
 * One spotlight with a required id and chart type. Its grid row and column, title, data points,
 * subtitle and call-to-action fields all default to null.
 */
package com.intuit.moneyspotlights.data.model

data class MoneySpotlight(
    val id: String,
    val chartType: ChartType,
    val row: Int? = null,
    val column: Int? = null,
    val title: String? = null,
    val dataSet: List<ChartDataPoint>? = null,
    val formattedSubtitle: String? = null,
    val ctaText: String? = null,
    val ctaTarget: String? = null
)
