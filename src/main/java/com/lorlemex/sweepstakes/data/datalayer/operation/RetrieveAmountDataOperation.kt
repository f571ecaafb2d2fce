/*
 * Describes how to read the saved UserAmountDetails: which identifier to look up, a
 * PersistenceFirst policy and the class to deserialize into.
 */
package com.lorlemex.sweepstakes.data.datalayer.operation

import android.content.Context

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.SweepstakesUserAmountDetails
import com.intuit.shared.model.UserAmountDetails

public class RetrieveAmountDataOperation(val context: Context) : RetrievalOperation<UserAmountDetails> {
    /**
     * Each access builds a new identifier instance rather than returning a stored one.
     */
    override val dataIdentifier: DataIdentifier<UserAmountDetails>
        get() = SweepstakesUserAmountDetails()

    override val retrievalPolicy: DataRetrievalPolicy
        get() = DataRetrievalPolicy.PersistenceFirst()

    override val dataTypeClass: Class<UserAmountDetails>
        get() = UserAmountDetails::class.java
}
