package com.intuit.datarepository.persistenceprovider.provider

import android.app.Application
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.operations.privateops.PersistenceExpirationPolicy

/**
 * Results go to completion callbacks instead of return values. Only retrieve suspends.
 */
interface RepositoryPersistenceProvider {
    /**
     * PersistenceProviderV1 uses this to open its database.
     */
    val application: Application

    /**
     * store the json string with the dataIdentifier, returning the result to completion. Also uses the customer's expiration policy
     */
    fun <DataType, DataIdentifier : RepositoryDataIdentifier<DataType>> store(json: String, dataIdentifier: DataIdentifier, expirationPolicy: PersistenceExpirationPolicy, completion: (RepositoryPersistenceStoreResult) -> Unit)

    /**
     * ask the persistence layer to provide the data related to the dataIdentifier, if available. Result is provided to completion.
     */
    suspend fun <DataType, DataIdentifier : RepositoryDataIdentifier<DataType>> retrieve(dataIdentifier: DataIdentifier, completion: suspend (RepositoryPersistenceRetrieveResult) -> Unit)


    /**
     * Clears all data from the persistence layer
     */
    fun clearCache(completion: () -> Unit)
}
