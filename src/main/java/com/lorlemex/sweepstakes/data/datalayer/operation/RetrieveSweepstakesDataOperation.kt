/*
 * Describes how to read the saved SweepstakesEntity: which identifier to look up, the class to
 * deserialize into and a PersistenceFirst policy.
 */
package com.lorlemex.sweepstakes.data.datalayer.operation

import android.content.Context

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.SweepstakesIdentifier
import com.intuit.shared.model.SweepstakesEntity

public class RetrieveSweepstakesDataOperation(val context: Context) :
    RetrievalOperation<SweepstakesEntity> {
    /**
     * Each access creates a new identifier instance; the policy getter behaves the same way.
     */
    override val dataIdentifier: DataIdentifier<SweepstakesEntity>
        get() = SweepstakesIdentifier()
    override val dataTypeClass: Class<SweepstakesEntity>
        get() = SweepstakesEntity::class.java
    override val retrievalPolicy: DataRetrievalPolicy
        get() = DataRetrievalPolicy.PersistenceFirst()
}
