/*
 * Redeems points by passing the action id to PointsAddCaller. The raw response is then converted
 * with toResult, which receives the operation name and the points logger.
 */
package com.lorlemex.points.data.databridge

import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.extensions.toResult
import com.intuit.shared.model.Result
import com.intuit.shared.model.points.AddPointsData
import com.lorlemex.logging.Logger
import com.lorlemex.logging.PointsLoggerQualifier
import com.lorlemex.points.data.datasource.PointsAddCaller
import javax.inject.Inject

class PointsAddDataBridgeImpl @Inject constructor(
    private val caller: PointsAddCaller,
    @PointsLoggerQualifier private val logger: Logger,
) : PointsAddDataBridge {

    override suspend fun redeemPoints(actionId: MintPointsId): Result<AddPointsData> =
        caller.redeemPoints(actionId).toResult(REDEEM_POINTS, logger)

    companion object {
        // Operation name handed to toResult together with the logger.
        const val REDEEM_POINTS = "redeemPoints"
    }
}
