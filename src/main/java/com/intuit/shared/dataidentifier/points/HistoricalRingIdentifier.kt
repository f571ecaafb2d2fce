/*
 * Keys a PaginatedObject of RingDataResponse, the same paged wrapper that EarnedPointsIdentifier
 * uses for EarnedPointAction.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.RingDataResponse

class HistoricalRingIdentifier : DataIdentifier<PaginatedObject<RingDataResponse>> {
    override val uniqueIdentifier = "RepositoryIdentifier.points.HistoricalRingIdentifier"
}
