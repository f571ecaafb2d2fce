/*
 * Keys DataStore data of type AddPointsData by the fixed string held in uniqueIdentifier.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.AddPointsData

class AddPointsIdentifier : DataIdentifier<AddPointsData> {
    override val uniqueIdentifier = "RepositoryIdentifier.points.AddPointsIdentifier"
}
