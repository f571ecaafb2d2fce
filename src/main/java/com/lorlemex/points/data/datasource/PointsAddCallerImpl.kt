/*
 * Redeems a points action by passing a RedeemPointsOperation, built from the action ID and the
 * current time, to the injected DataLayer and returning its result as is.
 */
package com.lorlemex.points.data.datasource

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.model.points.AddPointsData
import com.intuit.shared.operations.points.RedeemPointsOperation
import java.util.Date
import javax.inject.Inject

class PointsAddCallerImpl @Inject constructor(
    private val dataLayer: DataLayer
) : PointsAddCaller {
    override suspend fun redeemPoints(actionId: MintPointsId): NetworkedOperationResult<AddPointsData, AddPointsData> {
        // A new Date is created on every call, so each redemption request carries the time it was
        // made.
        return dataLayer.perform(RedeemPointsOperation(actionId, Date()))
    }
}
