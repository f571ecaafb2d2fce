package com.intuit.datalayer.datastore

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.utils.DataState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * @suppress
 * The DataStore class maintains the local cache of
 * data objects in a map.
 */
internal class DataStore {

    // Lock to control concurrent access to the map of data
    private val dataMutex = Mutex()
    // Map is kept private in concurrent access class
    private val dataMap = hashMapOf<String, Any?>()

    // Map of data identifiers to mutable state flows.
    private val mutableFlowMap = hashMapOf<String, MutableStateFlow<DataState<out Any?>>>()

    /**
     * Callers get the same flow as the mutable one, typed read-only.
     */
    fun <DataType> getIdentifierFlow(dataIdentifier: DataIdentifier<DataType>): StateFlow<Any?> {
        return getCacheIdentifierFlow(dataIdentifier)
    }

    internal fun <DataType> getCacheIdentifierFlow(dataIdentifier: DataIdentifier<DataType>): MutableStateFlow<DataState<out Any?>> {
        // The first request for an identifier creates a flow holding Empty and registers it, so
        // later callers share that same flow.
        return mutableFlowMap[dataIdentifier.uniqueIdentifier] ?: MutableStateFlow<DataState<out Any?>>(
            DataState.Empty()
        ).also { mutableFlowMap[dataIdentifier.uniqueIdentifier] = it }
    }

    suspend fun <DataType> updateLocalCache(
        dataIdentifier: DataIdentifier<DataType>,
        value: DataType
    ): StorageAttemptStatus {
        var updateResult: StorageAttemptStatus
        // Lock the map while adding or modifying
        dataMutex.withLock {
            // Exceptions become a Failure status instead of propagating to the caller.
            updateResult = try {
                dataMap[dataIdentifier.uniqueIdentifier] = value
                StorageAttemptStatus.Success()
            } catch (e: Exception) {
                StorageAttemptStatus.Failure(Error(e.localizedMessage))
            }
        }
        return updateResult
    }

    suspend fun <DataType> fetchLocalCache(dataIdentifier: DataIdentifier<DataType>): RetrievalAttemptStatus<DataType> {
        var fetchedValue: RetrievalAttemptStatus<DataType>
        // Lock the map while retrieving the value
        dataMutex.withLock {
            fetchedValue = try {
                (dataMap[dataIdentifier.uniqueIdentifier])
                    ?.let {
                        // A stored null reads as DataNotFound rather than Retrieved, because the
                        // elvis branch takes over.
                        RetrievalAttemptStatus.Retrieved(it as DataType)
                    } ?: RetrievalAttemptStatus.DataNotFound()
            } catch (e: Exception) {
                RetrievalAttemptStatus.Failure(Error(e.localizedMessage))
            }
        }
        return fetchedValue
    }

    /**
     * Clears all items in the local memory cache
     */
    suspend fun clearStore() {
        dataMutex.withLock {
            dataMap.clear()
        }
        mutableFlowMap.values.toList().forEach { it.emit(DataState.Empty()) }
    }

    suspend fun <DataType> clearStoreIdentifier(dataIdentifier: DataIdentifier<DataType>) {
        dataMutex.withLock {
            dataMap.remove(dataIdentifier.uniqueIdentifier)
        }
        // Only a flow that already exists is reset to Empty; none is created here, and the emit
        // happens after the lock is released.
        mutableFlowMap[dataIdentifier.uniqueIdentifier]?.emit(DataState.Empty())
    }
}
