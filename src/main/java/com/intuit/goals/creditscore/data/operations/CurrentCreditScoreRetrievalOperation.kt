/*
 * Describes how to read the current credit score as a plain Int: it is keyed by
 * CurrentCreditScoreIdentifier and tried from the local cache first.
 */
package com.intuit.goals.creditscore.data.operations

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.CurrentCreditScoreIdentifier

class CurrentCreditScoreRetrievalOperation : RetrievalOperation<Int> {
    override val dataIdentifier: DataIdentifier<Int>
        get() = CurrentCreditScoreIdentifier()
    /**
     * In Kotlin, Int::class.java is the primitive int class, not java.lang.Integer.
     */
    override val dataTypeClass: Class<Int>
        get() = Int::class.java
    override val retrievalPolicy: DataRetrievalPolicy
        get() = DataRetrievalPolicy.LocalCacheFirst()
}
