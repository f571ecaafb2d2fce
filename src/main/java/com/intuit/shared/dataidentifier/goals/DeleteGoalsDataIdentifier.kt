/*
 * Keys DataStore data of type GoalDeleteResponse, and that type argument fixes what its flow
 * carries.
 */
package com.intuit.shared.dataidentifier.goals

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.GoalDeleteResponse

class DeleteGoalsDataIdentifier : DataIdentifier<GoalDeleteResponse> {
    override val uniqueIdentifier = "RepositoryDataIdentifier.Goals.DeleteGoalsDataIdentifier"
}
