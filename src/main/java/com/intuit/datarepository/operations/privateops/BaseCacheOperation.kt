package com.intuit.datarepository.operations.privateops

import com.google.gson.Gson
import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.datarepository.persistenceprovider.provider.RepositoryPersistenceProvider
import com.intuit.datarepository.persistenceprovider.provider.RepositoryPersistenceRetrieveResult
import com.intuit.datarepository.repositorydatastore.RepositoryDataStore
import com.intuit.datarepository.utils.RepositoryDataState

interface BaseCacheOperation<RepositoryDataType> {

    /** Where and how to cache the refreshed data.
     * Use `StoragePolicy.NotCached` if you don't want to cache the data.
     */
    val refreshedStoragePolicy: StoragePolicy

    /** The identifier may contain introspective information about the request
     *  being made (such as the resource being retrieved) .
     */
    val dataIdentifier: RepositoryDataIdentifier<RepositoryDataType>

    /** If true, the data is maintained as a string in the cache and persistence layer
     * and the below is needed to know how to decode that upon retrieval.
     *
     */
    val maintainStringResponse: Boolean

    /**
     * Needed to decode stored string back to an object type.
     */
    val repositoryDataTypeClass: Class<RepositoryDataType>

    /** Check local cache and then persistence layer, if configured, for the data associated with the `dataIdentifier`.
     * The completion is called with this result of the check.
     */
    suspend fun checkCache(
        localDataStore: RepositoryDataStore,
        persistenceProvider: RepositoryPersistenceProvider?,
        completion: suspend (CheckCacheResult<RepositoryDataType>) -> Unit
    )
        {
            // check local cache
            val localDataState = localDataStore.getMutableLiveData(dataIdentifier).value
            val localData = localDataState?.data
            // Only a state that reports isLoaded and holds non-null data counts as a local hit;
            // any other state falls through to the persistence layer.
            if (localDataState?.isLoaded == true && localData != null) {
                completion(CheckCacheResult.LocalCache(data = localData))
            } else {
                // check persistence store
                val persistenceProvider = persistenceProvider
                // With no persistence provider configured, a local miss is reported as NotCached
                // without any further lookup.
                if (persistenceProvider == null) {
                    completion(CheckCacheResult.NotCached<RepositoryDataType>())
                } else {
                    persistenceProvider.retrieve(dataIdentifier = dataIdentifier) { result ->
                        when (result) {
                            is RepositoryPersistenceRetrieveResult.Retrieved -> {
                                // The stored string is returned as is only when the flag is set
                                // and the type is String; every other combination is decoded as
                                // JSON.
                                val data = if (maintainStringResponse && repositoryDataTypeClass == String::class.java) {
                                    result.data as RepositoryDataType
                                } else {
                                    Gson().fromJson(result.data, repositoryDataTypeClass)
                                }

                                completion(CheckCacheResult.Persistence(data = data, expired = false))
                            }
                            is RepositoryPersistenceRetrieveResult.Expired -> {
                                val data = if (maintainStringResponse && repositoryDataTypeClass == String::class.java) {
                                    result.data as RepositoryDataType
                                } else {
                                    Gson().fromJson(result.data, repositoryDataTypeClass)
                                }

                                // Expired data is still returned, flagged so the caller can decide
                                // whether to use it while refreshing.
                                completion(CheckCacheResult.Persistence(data = data, expired = true))
                            }
                            is RepositoryPersistenceRetrieveResult.DataNotFound, is RepositoryPersistenceRetrieveResult.Failure -> {
                                // Not-found and failure are treated alike, so the failure detail
                                // is not passed on.
                                completion(CheckCacheResult.NotCached())
                            }
                        }
                    }
                }
            }
        }

    /** Update the local cache with the refreshed data. Then, store the
     * new data in the persistence provider if present.
     * Declare a `storagePolicy` of `.NotCached` if you do not want to cache the data.
     */
    fun <DataType, DataIdentifier: RepositoryDataIdentifier<DataType>> updateCache(
        dataIdentifier: DataIdentifier,
        data: DataType,
        storagePolicy: StoragePolicy,
        repository: DataRepository,
        completion: () -> Unit
    )
    {
        // postValue hands the value to the main thread, so completion can run before the new state
        // is visible to readers of the LiveData.
        when (val policy = storagePolicy) {
            is StoragePolicy.InMemory -> {
                // just cache in live data
                repository.localDataStore.getMutableLiveData(dataIdentifier).postValue(RepositoryDataState.Loaded(data))
                completion()
            }
            is StoragePolicy.Persisted -> {
                // cache in live data...
                repository.localDataStore.getMutableLiveData(dataIdentifier).postValue(RepositoryDataState.Loaded(data))
                // Persisted with no provider still caches in memory and then completes.
                val persistenceProvider = repository.persistenceProvider
                if (persistenceProvider != null) {
                    // ... and then try to persist...
                    val dataAsString = if (maintainStringResponse && data is String) data else Gson().toJson(data)
                    // Completion waits for the store callback, so it runs only after persistence
                    // has finished.
                    persistenceProvider.store(json = dataAsString, dataIdentifier = dataIdentifier, expirationPolicy = policy.expirationPolicy) {
                        completion()
                    }
                } else {
                    completion()
                }
            }
            is StoragePolicy.NotCached -> {
                // NotCached leaves the local store untouched as well.
                completion()
            }
        }
    }

    /** Determine if there is dependent data that also needs to be updated.
     */
    fun updateDependentDataAfterRefresh(dataRepository: DataRepository, refreshedData: RepositoryDataType, completion: () -> Unit) {
        // By default there is no dependent data; an override must still call completion.
        completion()
    }

    /** Recover from a refresh that resulted in an error.
     * A `.Loaded` value is marked `.Stale`.
     * Set the local cache to an `.Error` state if
     *  - there is no cached value for the given data identifier
     *  - there is a `.NotLoaded` value for the given data identifier
     */
    fun <DataType, DataIdentifier: RepositoryDataIdentifier<DataType>> updateLocalCacheOnRefreshError(identifier: DataIdentifier, repository: DataRepository) {
        val dataStateLiveData = repository.localDataStore.getMutableLiveData(identifier)
        // A value posted but not yet dispatched is not seen here.
        val dataState = dataStateLiveData.value
        var shouldCreateErrorState = false
        when (dataState) {
            is RepositoryDataState.Loaded -> dataStateLiveData.postValue(RepositoryDataState.Stale(dataState.data))
            is RepositoryDataState.Stale -> {
                // do nothing. Data state is already stale.
                shouldCreateErrorState = false
            }
            is RepositoryDataState.Error -> {
                shouldCreateErrorState = false
            }
            is RepositoryDataState.NotLoaded -> shouldCreateErrorState = true
            null -> shouldCreateErrorState = true
        }
        // Only a missing or NotLoaded state becomes Error; Stale and Error are left as they are,
        // and Loaded keeps its data as Stale.
        if (shouldCreateErrorState) {
            dataStateLiveData.postValue(RepositoryDataState.Error())
        }
    }
}
