/*
 * Keys a DataStore entry typed as CreditScoreGoal, while CreditScoreGoalIdentifier is typed as
 * GoalsData.
 */
package com.intuit.shared.dataidentifier.goals

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.CreditScoreGoal

class SimpleCreditScoreGoalIdentifier : DataIdentifier<CreditScoreGoal> {
    override val uniqueIdentifier: String = "RepositoryDataIdentifier.Goals.SimpleCreditScoreGoalIdentifier"
}
