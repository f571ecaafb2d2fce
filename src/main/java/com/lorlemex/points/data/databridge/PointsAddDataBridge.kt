/*
 * Contract for redeeming points for an action id, returning AddPointsData wrapped in Result from a
 * suspending call.
 */
package com.lorlemex.points.data.databridge

import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.model.Result
import com.intuit.shared.model.points.AddPointsData

interface PointsAddDataBridge {
    suspend fun redeemPoints(actionId: MintPointsId): Result<AddPointsData>
}
