package com.intuit.datarepository

import androidx.lifecycle.LiveData
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.operations.privateops.RepositoryOperation
import com.intuit.datarepository.persistenceprovider.provider.RepositoryPersistenceProvider
import com.intuit.datarepository.repositorydatastore.RepositoryDataStore
import com.intuit.datarepository.utils.RepositoryDataState

/**
 * Main repository class that holds and mutates data
 */

class DataRepository(val persistenceProvider: RepositoryPersistenceProvider? = null) {
    /**
     * Local data store that has the livedatas for each data type
     */
    val localDataStore = RepositoryDataStore()

    /**
     * Takes in data identifier to get the correct live data
     */
    fun <DataType> getLiveData(dataIdentifier: RepositoryDataIdentifier<DataType>): LiveData<RepositoryDataState<DataType>> {
        return localDataStore.getMutableLiveData(dataIdentifier)
    }

    fun clearLocalCache() {
        localDataStore.clearStore()
    }

    fun clearPersistence() {
        // Does nothing when no persistence provider was supplied. The empty callback means the
        // result of clearing is ignored.
        persistenceProvider?.clearCache {  }
    }

    fun clearAllStorage() {
        clearLocalCache()
        clearPersistence()
    }

    /**
     * Takes an instance of a data operation and performs it
     */
    suspend fun <CompletionResponse, OperationType : RepositoryOperation<CompletionResponse>> perform(operation: OperationType, completion: (CompletionResponse) -> Unit) {
        // The caller's completion runs only after the operation has updated the repository data
        // its response invalidates, so observers see refreshed data before the completion fires.
        operation.perform(this) { response ->
            operation.updateInvalidatedRepositoryData(this, response) { completion(response) }
        }
    }
}
