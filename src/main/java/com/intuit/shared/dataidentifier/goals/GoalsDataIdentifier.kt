/*
 * Keys a DataStore entry whose data is an Array of GoalsData rather than one goal.
 */
package com.intuit.shared.dataidentifier.goals

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.GoalsData

class GoalsDataIdentifier : DataIdentifier<Array<GoalsData>> {
    override val uniqueIdentifier: String = "RepositoryDataIdentifier.Goals.GoalsDataIdentifier"
}
