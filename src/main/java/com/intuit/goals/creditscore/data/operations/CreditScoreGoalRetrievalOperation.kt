/*
 * Describes how to read the credit score goal as GoalsData: it is looked up under
 * CreditScoreGoalIdentifier, and the local cache is tried first.
 */
package com.intuit.goals.creditscore.data.operations

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.goals.CreditScoreGoalIdentifier
import com.intuit.shared.model.GoalsData

class CreditScoreGoalRetrievalOperation:
    RetrievalOperation<GoalsData> {
    /**
     * These are getters, so each access builds a new identifier and a new policy object.
     */
    override val dataIdentifier: DataIdentifier<GoalsData>
        get() = CreditScoreGoalIdentifier()
    override val dataTypeClass: Class<GoalsData>
        get() = GoalsData::class.java
    override val retrievalPolicy: DataRetrievalPolicy
        get() = DataRetrievalPolicy.LocalCacheFirst()
}
