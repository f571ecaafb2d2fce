/*
 * Carries what a chart shows: data points, currency, current date and value, change amount, report
 * type, subheader and timeframe.
 */
package com.intuit.shared.model

import androidx.annotation.DrawableRes
import java.io.Serializable
import java.util.Date

data class MercuryChartData(
    var dataPoints: List<MercuryChartPoint>?,
    val customDataPoints: List<MercuryChartPoint>?,
    val currency: String?,
    val currentDate: Date?,
    val delta: Double?,
    @DrawableRes val deltaIcon: Int?,
    @DrawableRes val scrubberIcon: Int?,
    val currentData: Double?,
    val reportType: String?,
    val subheaderText: String?,
    val subheaderValue: Double?,
    val timeframe: String?
) : Serializable
