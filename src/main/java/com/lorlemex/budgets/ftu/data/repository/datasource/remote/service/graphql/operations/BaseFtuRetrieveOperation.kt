/*
 * Base for retrieval operations keyed by a string each subclass supplies, reading with a
 * local-cache-first policy. It places no bound on DataType and does no type conversion.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation

abstract class BaseFtuRetrieveOperation<DataType> : RetrievalOperation<DataType> {

    // Unique identifier string backing the data identifier of this operation
    abstract fun getDataIdentifier(): String

    /**
     * The getter calls getDataIdentifier() on each read, so it sees subclass state that is set
     * after base construction.
     */
    final override val dataIdentifier: DataIdentifier<DataType> = object : DataIdentifier<DataType> {
        override val uniqueIdentifier: String get() = this@BaseFtuRetrieveOperation.getDataIdentifier()
    }

    override val retrievalPolicy: DataRetrievalPolicy
        get() = DataRetrievalPolicy.LocalCacheFirst()
}
