/*
 * Puts each method's arguments, in the order declared, into one operation object and passes it to
 * DataLayer.perform. The result is returned unchanged. The class holds only the data layer, so
 * calls share no state here and may be made in any order.
 */
package com.intuit.points.data.datasource

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.apollo.type.TIMEFRAMES
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse
import com.intuit.shared.model.points.WaysToEarnResponse
import com.intuit.shared.operations.points.EarnedPointsCustomOperation
import com.intuit.shared.operations.points.EarnedPointsThisMonthOperation
import com.intuit.shared.operations.points.HistoricalRingOperation
import com.intuit.shared.operations.points.WaysToEarnOperation

import java.util.Date

import javax.inject.Inject

class PointsQueryCallerImpl @Inject constructor(
    val dataLayer: DataLayer
) : PointsQueryCaller {
    override suspend fun getEarnedPointsThisMonth(
        entryCount: Int,
        date: Date,
        cursor: String?
    ): NetworkedOperationResult<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>> {
        // entryCount, date and cursor reach EarnedPointsThisMonthOperation unchanged, and a null
        // cursor stays null.
        return dataLayer.perform(
            EarnedPointsThisMonthOperation(
                entryCount,
                date,
                cursor
            )
        )
    }

    override suspend fun getEarnedPointsCustom(
        entryCount: Int,
        date: Date,
        startDate: Date,
        endDate: Date,
        cursor: String?
    ): NetworkedOperationResult<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>> {
        // The arguments must match the operation's constructor order: entry count, reference date,
        // start, end, cursor. If the two range Dates were swapped, the code would still compile
        // but would ask for the wrong range.
        return dataLayer.perform(
            EarnedPointsCustomOperation(entryCount, date, startDate, endDate, cursor)
        )
    }

    override suspend fun getWaysToEarn(date: Date): NetworkedOperationResult<List<WaysToEarnResponse>, List<WaysToEarnResponse>> {
        return dataLayer.perform(
            WaysToEarnOperation(date)
        )
    }

    override suspend fun getHistoricalRings(
        timeframe: TIMEFRAMES,
        date: Date
    ): NetworkedOperationResult<PaginatedObject<RingDataResponse>, PaginatedObject<RingDataResponse>> {

        // The TIMEFRAMES value is forwarded untouched, and this class adds no default for it.
        return dataLayer.perform(
            HistoricalRingOperation(
                timeframe,
                date
            )
        )
    }


}
