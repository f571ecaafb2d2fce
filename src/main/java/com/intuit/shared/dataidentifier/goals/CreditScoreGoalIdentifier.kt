/*
 * Keys DataStore data holding one GoalsData; only its string sets it apart from
 * SelectedGoalDataIdentifier.
 */
package com.intuit.shared.dataidentifier.goals

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.GoalsData

class CreditScoreGoalIdentifier : DataIdentifier<GoalsData> {
    override val uniqueIdentifier: String = "RepositoryDataIdentifier.Goals.CreditScoreGoalIdentifier"
}
