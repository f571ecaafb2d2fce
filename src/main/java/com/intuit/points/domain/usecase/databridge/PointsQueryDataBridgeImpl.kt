/*
 * Implements the points bridge by handing each request to PointsQueryCaller and turning its
 * response into a Result through toResult. Each call passes a fixed string constant and the points
 * logger to toResult. Three of the four calls create a fresh Date() when invoked and pass it as
 * the caller's date argument, so what they send depends on the device clock at that moment. Only
 * getWaysToEarn uses a date supplied by its own caller. No state is kept between calls, and paging
 * input passes through unchanged.
 */
package com.intuit.points.domain.usecase.databridge

import com.intuit.points.data.datasource.PointsQueryCaller
import com.intuit.shared.apollo.type.TIMEFRAMES
import com.intuit.shared.extensions.toResult
import com.intuit.shared.model.Result
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse
import com.intuit.shared.model.points.WaysToEarnResponse
import com.lorlemex.logging.Logger
import com.lorlemex.logging.PointsLoggerQualifier

import java.util.Date

import javax.inject.Inject

class PointsQueryDataBridgeImpl @Inject constructor(
    private val caller: PointsQueryCaller,
    @PointsLoggerQualifier private val logger: Logger
    ): PointsQueryDataBridge {
    /**
     * The month is not a parameter; Date() supplies the current time as the caller's date.
     */
    override suspend fun getEarnedPointsThisMonth(
        entryCount: Int,
        cursor: String?
    ): Result<PaginatedObject<EarnedPointAction>> =
        caller.getEarnedPointsThisMonth(
            entryCount = entryCount,
            date = Date(),
            cursor = cursor
        ).toResult(EARNED_POINTS_THIS_MONTH, logger)

    /**
     * Sends the current time as date alongside the requested startDate and endDate range.
     */
    override suspend fun getEarnedPointsCustom(
        entryCount: Int,
        startDate: Date,
        endDate: Date,
        cursor: String?
    ): Result<PaginatedObject<EarnedPointAction>> =
        caller.getEarnedPointsCustom(
            entryCount = entryCount,
            date = Date(),
            startDate = startDate,
            endDate = endDate,
            cursor = cursor
        ).toResult(EARNED_POINTS_CUSTOM, logger)

    /**
     * Unlike the other three calls, this one forwards the date it is given instead of creating
     * Date().
     */
    override suspend fun getWaysToEarn(date: Date): Result<List<WaysToEarnResponse>> =
        caller.getWaysToEarn(date).toResult(WAYS_TO_EARN, logger)

    /**
     * The timeframe comes from the caller, while date is again the current time.
     */
    override suspend fun getHistoricalRings(
        timeframe: TIMEFRAMES
    ): Result<PaginatedObject<RingDataResponse>> =
        caller.getHistoricalRings(
            timeframe = timeframe,
            date = Date()
        ).toResult(HISTORICAL_RINGS, logger)

    /**
     * Tags passed to toResult, one for each call in this class.
     */
    companion object {
        const val EARNED_POINTS_THIS_MONTH = "earnedPointsThisMonth"
        const val EARNED_POINTS_CUSTOM = "earnedPointsCustom"
        const val WAYS_TO_EARN = "waysToEarn"
        const val HISTORICAL_RINGS = "historicalRings"
    }
}
