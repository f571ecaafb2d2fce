package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.GoalsData

class CreditScoreGoalIdentifier : DataIdentifier<GoalsData> {
    /**
     * Repositories look data up by this key, so it must differ from every other identifier's key.
     */
    override fun getUniqueIdentifier(): String {
        return "RepositoryDataIdentifier.Goals.CreditScoreGoalIdentifier"
    }
}
