/*
 * Nullable counterpart of RingData, also Serializable.
 */
package com.intuit.shared.model.points

import java.io.Serializable

data class RingDataResponse (
    val totalPoints: Int?,
    val month: Int?,
    val year: Int?,
    val trackerProgressTotal: Int?
) : Serializable {
    /**
     * Renders as points over tracker total, then month and year, so "<RingData: 40 / 100, 3,
     * 2024>"; missing values print as null.
     */
    override fun toString(): String = "<RingData: $totalPoints / $trackerProgressTotal, $month, $year>"
}
