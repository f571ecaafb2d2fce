/*
 * Keys repository data of type GoalDeleteResponse by a fixed identifier string, which the getter
 * returns on each read.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.shared.model.GoalDeleteResponse

class DeleteGoalsDataIdentifier: RepositoryDataIdentifier<GoalDeleteResponse> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Goals.DeleteGoalsDataIdentifier"
}
