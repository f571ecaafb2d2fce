/*
 * Tags GoalsData with a fixed uniqueIdentifier string, which the getter returns unchanged on every
 * read.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.GoalsData

class CreditScoreGoalIdentifier : DataIdentifier<GoalsData> {
    override val uniqueIdentifier: String get() {
        return "RepositoryDataIdentifier.Goals.CreditScoreGoalIdentifier"
    }
}
