/*
 * Keys a single GoalsData entry; its string, not its type, separates it from
 * CreditScoreGoalIdentifier.
 */
package com.intuit.shared.dataidentifier.goals

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.GoalsData

class SelectedGoalDataIdentifier: DataIdentifier<GoalsData> {
    override val uniqueIdentifier = "RepositoryDataIdentifier.Goals.SelectedGoalDataIdentifier"
}
