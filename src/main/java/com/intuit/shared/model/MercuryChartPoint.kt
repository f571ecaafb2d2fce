/*
 * Pairs a date with a numeric value as one serializable chart point.
 */
package com.intuit.shared.model

import java.io.Serializable
import java.util.Date

data class MercuryChartPoint(
    val date: Date,
    val point: Double): Serializable
