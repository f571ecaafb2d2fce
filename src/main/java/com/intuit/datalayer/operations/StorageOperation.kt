package com.intuit.datalayer.operations

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.operations.inner.BaseStorageOperation

/**
 * Defines a generic contract to specifically handle storage operations.
 */
interface StorageOperation<DataType : Any> : DataLayerOperation<DataType, DataOperationResult<DataType>>,
    BaseStorageOperation<DataType> {

    /**
     * The data that this operation stores.
     */
    val dataToStore: DataType

    /**
     * Implements logic to generically store data and updating relevant caches after.
     */
    override suspend fun perform(dataLayer: DataLayer): DataOperationResult<DataType> {
        // The cache flow is updated only after store returns, and it emits the data store reported
        // back, not dataToStore itself.
        val storageResult = store(
            dataLayer = dataLayer,
            dataIdentifier = dataIdentifier,
            data = dataToStore
        )

        // update cache
        dataLayer.dataStore.getCacheIdentifierFlow(dataIdentifier).emit(storageResult.data)

        // Both location results are passed through, so callers can see how persistence and the
        // local cache each did.
        return DataOperationResult(
            data = storageResult.data,
            persistenceStorageResult = storageResult.persistenceStorageResult,
            localCacheStorageResult = storageResult.localCacheStorageResult
        )
    }
}
