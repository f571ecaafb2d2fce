/*
 * Looks up a stored JSON string by the identifier's uniqueIdentifier and turns it into a DataType
 * using the data layer's Gson and the implementer's dataTypeClass. Both a null database instance
 * and a missing entry end as DataNotFound. Any exception is logged and returned as a Failure
 * rather than thrown.
 */
package com.intuit.datalayer.operations.inner

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.DataLayerConfigManager
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.RetrievalAttemptStatus
import com.intuit.datalayer.persistence.DatabaseHelper
import kotlinx.coroutines.withContext

/**
 * Interface that handles the logic required to retrieve data from the local persistence cache
 * and exposes a method to execute the retrieval from local persistence cache
 */
interface PersistenceRetrievalOperation<DataType> {

    /**
     * Gson needs this runtime class because the generic DataType is erased.
     */
    val dataTypeClass: Class<DataType>

    suspend fun persistRetrieval(
        dataLayer: DataLayer,
        dataIdentifier: DataIdentifier<DataType>
    ): RetrievalAttemptStatus<DataType> {
        return try {
            // The database read runs on the data layer's executorDispatcher, not the caller's
            // dispatcher.
            val retrieveResult = withContext(dataLayer.executorDispatcher) {
                DatabaseHelper.getInstance()?.retrieve(dataIdentifier.uniqueIdentifier)
            }
            retrieveResult?.let {
                RetrievalAttemptStatus.Retrieved(
                    dataLayer.gson.fromJson(retrieveResult, dataTypeClass)
                )
            } ?: RetrievalAttemptStatus.DataNotFound()
        } catch (exception: Exception) {
            DataLayerConfigManager.logger?.log(LogLevelType.error, "failed to retrieve from persistence",
                    mutableMapOf("error_message" to exception.localizedMessage))
            // Only the exception's localized message is kept in the returned Error.
            RetrievalAttemptStatus.Failure(Error(exception.localizedMessage))
        }
    }
}
