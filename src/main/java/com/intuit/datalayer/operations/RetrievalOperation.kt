/*
 * Retrieves data for the identifier, publishes it on the data store's flow for that identifier,
 * then returns it with the local cache and persistence retrieval results.
 */
package com.intuit.datalayer.operations

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.operations.inner.BaseRetrievalOperation

/**
 * An operation which retrieves data to populate the data layer.
 */
interface RetrievalOperation<DataType> : DataLayerOperation<DataType, DataOperationResult<DataType>>,
    BaseRetrievalOperation<DataType> {

    override suspend fun perform(
        dataLayer: DataLayer
    ): DataOperationResult<DataType> {
        val result = retrieve(dataLayer, dataIdentifier)
        // Emitting finishes before the result is returned, so the flow is updated before the
        // caller sees the data.
        dataLayer.dataStore.getCacheIdentifierFlow(dataIdentifier).emit(result.data)
        return DataOperationResult(result.data, localCacheRetrievalResult = result.localCacheRetrievalResult, persistenceRetrievalResult = result.persistenceRetrievalResult)
    }
}
