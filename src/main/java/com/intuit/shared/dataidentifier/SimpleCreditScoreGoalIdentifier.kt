/*
 * Tags a single CreditScoreGoal with its own fixed uniqueIdentifier string, distinct from the
 * GoalsData identifier's key.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.CreditScoreGoal

class SimpleCreditScoreGoalIdentifier : DataIdentifier<CreditScoreGoal> {
    override val uniqueIdentifier: String get() {
        return "RepositoryDataIdentifier.Goals.SimpleCreditScoreGoalIdentifier"
    }
}
