package com.lorlemex.points.data.datasource

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.model.points.AddPointsData

interface PointsAddCaller {
    /**
     * Given an ID that is to be redeemed, create an networked operation result
     * indicating the status of the call with a [AddPointsData] in the event of success or failure.
     */
    suspend fun redeemPoints(actionId: MintPointsId): NetworkedOperationResult<AddPointsData, AddPointsData>
}
