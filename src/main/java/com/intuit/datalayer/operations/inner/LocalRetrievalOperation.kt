package com.intuit.datalayer.operations.inner

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.RetrievalAttemptStatus

/**
 * Interface that handles the logic required to retrieve data from the local in-memory cache
 * and exposes a method to execute the local cache retrieval
 */
interface LocalRetrievalOperation<DataType> {

    /**
     * Reads only the data store's in-memory cache; there is no fallback to persistence here.
     */
    suspend fun localRetrieval(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>
    ): RetrievalAttemptStatus<DataType> {
        return dataLayer.dataStore.fetchLocalCache(dataIdentifier)
    }
}
