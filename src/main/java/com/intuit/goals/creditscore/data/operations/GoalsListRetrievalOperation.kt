/*
 * Describes a read of the stored goals list: it is looked up under GoalsDataIdentifier, served
 * from the local cache first, and typed through dataTypeClass as an Array of GoalsData.
 */
package com.intuit.goals.creditscore.data.operations

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.goals.GoalsDataIdentifier
import com.intuit.shared.model.GoalsData

class GoalsListRetrievalOperation  : RetrievalOperation<Array <GoalsData>> {
    override val dataIdentifier: DataIdentifier<Array<GoalsData>>
        get() = GoalsDataIdentifier()
    override val retrievalPolicy: DataRetrievalPolicy
        get() = DataRetrievalPolicy.LocalCacheFirst()
    override val dataTypeClass: Class<Array<GoalsData>> = Array<GoalsData>::class.java

}
