/*
 * Keys a single GoalsData entry in the repository by a fixed identifier string that a getter
 * returns.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.shared.model.GoalsData

class SelectedGoalDataIdentifier: RepositoryDataIdentifier<GoalsData> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Goals.SelectedGoalDataIdentifier"
}
