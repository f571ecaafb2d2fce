/*
 * Turns a value into JSON with the data layer's Gson and inserts it under the identifier's unique
 * key through the shared DatabaseHelper, which runs on the data layer's executor dispatcher. The
 * insert result becomes a StorageAttemptStatus, and exceptions are logged and returned as Failure
 * rather than thrown.
 */
package com.intuit.datalayer.operations.inner

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.DataLayerConfigManager
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.StorageAttemptStatus
import com.intuit.datalayer.persistence.DatabaseHelper
import kotlinx.coroutines.withContext

/**
 * PersistenceStoreOperation:
 *
 *  A function to help with persisting the value to disk
 */
interface PersistenceStoreOperation<DataType> {

    suspend fun storeInPersistence(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>,
        dataToStore: DataType
    ): StorageAttemptStatus {
        return try {
            // Suspends the caller until the insert finishes on the executor dispatcher.
            val operationResult = withContext(dataLayer.executorDispatcher) {
                DatabaseHelper.getInstance()?.insert(
                    dataIdentifier = dataIdentifier.uniqueIdentifier,
                    dataToStore = dataLayer.gson.toJson(dataToStore)
                )
            }
            // A null result, when no DatabaseHelper instance exists, or a count of 0 gives
            // Failure, while a count of 1 gives Success.
            operationResult?.let { if (it > 0) {
                StorageAttemptStatus.Success()
            } else {
                StorageAttemptStatus.Failure(Error("Failure to update"))
            } } ?: StorageAttemptStatus.Failure(Error("Failure to update"))
        } catch (e: Exception) {
            DataLayerConfigManager.logger?.log(
                LogLevelType.error,
                "failed to store to persistence",
                mutableMapOf("error_message" to e.localizedMessage)
            )
            StorageAttemptStatus.Failure(Error(e.localizedMessage))
        }
    }
}
