/*
 * A points total and a tracker progress total for one month and year; Serializable.
 */
package com.intuit.shared.model.points

import java.io.Serializable

data class RingData (
    val totalPoints: Int,
    val month: Int,
    val year: Int,
    val trackerProgressTotal: Int
) : Serializable
