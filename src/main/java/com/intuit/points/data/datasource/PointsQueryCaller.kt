/*
 * Declares the suspend calls for earned points, ways to earn and historical rings, each keyed by a
 * reference Date. The earned-points and ring results come wrapped as a PaginatedObject inside a
 * NetworkedOperationResult, and the two earned-points calls also take a nullable cursor.
 */
package com.intuit.points.data.datasource

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.apollo.type.TIMEFRAMES
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse
import com.intuit.shared.model.points.WaysToEarnResponse

import java.util.Date

interface PointsQueryCaller {
    suspend fun getEarnedPointsThisMonth(
        entryCount: Int,
        date: Date,
        cursor: String?
    ): NetworkedOperationResult<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>>

    /**
     * Takes a separate startDate and endDate in addition to the reference date. Nothing at this
     * level requires the start to come before the end.
     */
    suspend fun getEarnedPointsCustom(
        entryCount: Int,
        date: Date,
        startDate: Date,
        endDate: Date,
        cursor: String?
    ): NetworkedOperationResult<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>>

    suspend fun getWaysToEarn(
        date: Date
    ): NetworkedOperationResult<List<WaysToEarnResponse>, List<WaysToEarnResponse>>

    suspend fun getHistoricalRings(
        timeframe: TIMEFRAMES,
        date: Date
    ): NetworkedOperationResult<PaginatedObject<RingDataResponse>, PaginatedObject<RingDataResponse>>

}
