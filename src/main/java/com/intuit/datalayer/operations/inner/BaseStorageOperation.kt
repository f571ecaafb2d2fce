/*
 * Runs one store request through the local cache, persistence, both or neither, as chosen by
 * storagePolicy, then turns the two attempt statuses into a DataState. store calls
 * storeInLocalCache and storeInPersistence, which come from the two parent interfaces. It turns
 * any thrown exception into a Failure status inside a StorageContainer, whose slots start as
 * Skipped. Each Success/Skipped/Failure pair then maps to Loaded with a location or to
 * LoadingError. The raw statuses are returned with the state in a StorageResult, so callers can
 * inspect each slot.
 */
package com.intuit.datalayer.operations.inner

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.datastore.StorageAttemptStatus
import com.intuit.datalayer.datastore.StorageResult
import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState

/**
 *  BaseStorageOperation combines the local and persistence store actions, a class to hold transaction information storageContainer,
 *  and a store method to invoke the interfaces
 */
interface BaseStorageOperation<DataType : Any> : LocalStoreOperation<DataType>,
    PersistenceStoreOperation<DataType> {

    /**
     *  When the data requires data to persist to disk or local cache, the storagePolicy allows the methods to understand
     *  which storage establishment to utilize when storing data
     */
    val storagePolicy: DataStoragePolicy

    /**
     * Internal store method
     */
    suspend fun store(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>,
        data: DataType
    ): StorageResult<DataType> {
        // The when covers all four policies, so storageAttempt is always assigned, and any slot a
        // branch leaves unset stays Skipped.
        val storageAttempt: StorageContainer =
            when (storagePolicy) {
                is DataStoragePolicy.LocalCacheOnly -> {
                    // Only exceptions thrown by storeInLocalCache reach the catch; a Failure
                    // status that it returns passes through unchanged.
                    try {
                        val localCacheStorageResult =
                            storeInLocalCache(dataLayer, dataIdentifier, data)
                        StorageContainer(localCacheStorageResult = localCacheStorageResult)
                    } catch (e: Exception) {
                        // The persistence slot stays Skipped here, so the mapping below produces
                        // the cache storage failure message.
                        StorageContainer(
                            localCacheStorageResult =
                                StorageAttemptStatus.Failure(
                                    error = Error(
                                        "Error with local store action: ${e.localizedMessage}"
                                    )
                                )
                        )
                    }
                }
                is DataStoragePolicy.PersistenceOnly -> {
                    // Same pattern as the cache-only branch, with the local slot left Skipped so
                    // only the persistence outcome decides the state.
                    try {
                        val persitenceStorageResult =
                            storeInPersistence(dataLayer, dataIdentifier, data)
                        StorageContainer(persistenceStorageResult = persitenceStorageResult)
                    } catch (e: Exception) {
                        // With the local slot Skipped, this Failure maps to the persistence
                        // storage failure message below.
                        StorageContainer(
                            persistenceStorageResult = StorageAttemptStatus.Failure(
                                error = Error("Error with persistence store action: ${e.localizedMessage}")
                            )
                        )
                    }
                }
                is DataStoragePolicy.LocalCacheAndPersistence -> {
                    // A failure in either store aborts the attempt and is reported in the persistence slot
                    try {
                        // The local store runs first, so if it throws, storeInPersistence is never
                        // called.
                        val localCacheStorageResult =
                            storeInLocalCache(dataLayer, dataIdentifier, data)
                        val persitenceStorageResult =
                            storeInPersistence(dataLayer, dataIdentifier, data)
                        StorageContainer(localCacheStorageResult, persitenceStorageResult)
                    } catch (e: Exception) {
                        // A local result already obtained is dropped here and the local slot
                        // reverts to Skipped, so the state reads as a persistence-only failure.
                        StorageContainer(
                            persistenceStorageResult = StorageAttemptStatus.Failure(
                                error = Error("Error with local/persistence store action: ${e.localizedMessage}")
                            )
                        )
                    }
                }
                is DataStoragePolicy.NoStorage -> {
                    // Both slots stay Skipped, which maps to Loaded with location NONE.
                    StorageContainer()
                }
            }

        val transaction = storageAttempt.localCacheStorageResult
        val persistence = storageAttempt.persistenceStorageResult

        // Each branch tests one exact pair; for example, LocalCacheOnly with a successful cache
        // write gives persistence Skipped and transaction Success, hence Loaded with CACHE.
        val state = if (persistence is StorageAttemptStatus.Success && (transaction is StorageAttemptStatus.Success)) {
            DataState.Loaded(data, DataState.DataStoreLocations.CACHE_AND_PERSISTENCE)
        } else if (persistence is StorageAttemptStatus.Skipped && (transaction is StorageAttemptStatus.Success)) {
            DataState.Loaded(data, DataState.DataStoreLocations.CACHE)
        } else if (persistence is StorageAttemptStatus.Success && (transaction is StorageAttemptStatus.Skipped)) {
            DataState.Loaded(data, DataState.DataStoreLocations.PERSISTENCE)
        } else if (persistence is StorageAttemptStatus.Skipped && (transaction is StorageAttemptStatus.Skipped)) {
            DataState.Loaded(data, DataState.DataStoreLocations.NONE)
        } else if (persistence is StorageAttemptStatus.Skipped && (transaction is StorageAttemptStatus.Failure)) {
            // transaction is smart-cast to Failure in this branch, which is what allows reading
            // its error; the safe call covers a Failure whose error is null.
            DataState.LoadingError(DataLayerError(storageError = Error("data cache storage failure: ${transaction.error?.localizedMessage}")))
        } else if (persistence is StorageAttemptStatus.Failure && (transaction is StorageAttemptStatus.Skipped)) {
            DataState.LoadingError(DataLayerError(storageError = Error("data persistence storage failure: ${persistence.error?.localizedMessage}")))
        } else if (persistence is StorageAttemptStatus.Failure && (transaction is StorageAttemptStatus.Failure)) {
            DataState.LoadingError(
                DataLayerError(
                    storageError = Error(
                        "data cache and persistence storage failure: [cache] ${transaction.error?.localizedMessage} and [persist] ${persistence.error?.localizedMessage}"
                    )
                )
            )
        } else {
            // Reached by mixed pairs such as cache Success with persistence Failure, which can
            // occur when one store returns a Failure instead of throwing under
            // LocalCacheAndPersistence.
            DataState.LoadingError(DataLayerError(storageError = Error("unforeseen data storage failure")))
        }

        // The slot statuses are returned with the derived state so a caller can tell which store
        // produced an error.
        return StorageResult(
            data = state,
            localCacheStorageResult = transaction,
            persistenceStorageResult = persistence
        )
    }

    /**
     *  Private inner class to handle transaction/persistence actions and status
     *
     *  @param localCacheStorageResult Status of the transaction for local in-memory storage
     *  @param persistenceStorageResult Status of the persistence for disk and external store storage
     */
    private class StorageContainer(
        var localCacheStorageResult: StorageAttemptStatus = StorageAttemptStatus.Skipped(),
        var persistenceStorageResult: StorageAttemptStatus = StorageAttemptStatus.Skipped()
    )
}
