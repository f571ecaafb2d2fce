package com.intuit.datalayer.operations.inner

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.StorageAttemptStatus

/**
 * Interface that handles the logic required to store data in the local in-memory cache
 * and exposes a method to execute the local cache storage
 */
interface LocalStoreOperation<DataType> {

    /**
     * Writes only to the in-memory cache; the returned status comes straight from the data store.
     */
    suspend fun storeInLocalCache(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>,
        dataToStore: DataType
    ): StorageAttemptStatus {
        return dataLayer.dataStore.updateLocalCache(
                dataIdentifier,
                dataToStore
            )
    }
}
