/*
 * Keys a PaginatedObject of EarnedPointAction, so a flow looked up with it carries DataState of
 * that paged type.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject

class EarnedPointsIdentifier : DataIdentifier<PaginatedObject<EarnedPointAction>> {
    override val uniqueIdentifier = "RepositoryIdentifier.points.EarnedPointsIdentifier"
}
