/*
 * Suspend operations for reading earned-point history, the ways to earn for a given date and
 * historical ring data; each returns a Result.
 */
package com.intuit.points.domain.usecase.databridge

import com.intuit.shared.apollo.type.TIMEFRAMES
import com.intuit.shared.model.Result
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse
import com.intuit.shared.model.points.WaysToEarnResponse

import java.util.Date

interface PointsQueryDataBridge {
    /**
     * entryCount sets the page size, and cursor continues from an earlier page; cursor may be
     * null.
     */
    suspend fun getEarnedPointsThisMonth(
        entryCount: Int,
        cursor: String?
    ): Result<PaginatedObject<EarnedPointAction>>

    /**
     * Pages the same way as above, but over the explicit startDate to endDate range.
     */
    suspend fun getEarnedPointsCustom(
        entryCount: Int,
        startDate: Date,
        endDate: Date,
        cursor: String?
    ): Result<PaginatedObject<EarnedPointAction>>

    suspend fun getWaysToEarn(date: Date): Result<List<WaysToEarnResponse>>

    suspend fun getHistoricalRings(
        timeframe: TIMEFRAMES
    ): Result<PaginatedObject<RingDataResponse>>
}
