package com.intuit.datarepository.operations.privateops

import com.intuit.datarepository.DataRepository
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.RepositoryDataState

/**
 * Interface for repository operations that will need to check the cache if needed, and then
 * retrieve new data from the implementing class if required.
 *
 * Should only be used internally, for implementing other Operations.
 */
interface DataRetrievalOperation<RepositoryDataType, RefreshErrorType>
    : BaseCacheOperation<RepositoryDataType>, RepositoryOperation<RefreshOperationResult<RepositoryDataType, RefreshErrorType?>> {

    /**
     * The data will be refreshed needed, optionally based on whether it is cached and expired.
     */
    val dataRetrievalPolicy: RefreshDataRetrievalPolicy

    /**
     * The policy for determining when expired cached data should be automatically updated.
     */
    val updateExpiredCachePolicy: UpdateExpiredCachePolicy

    /**
     * Implement this function to execute any asynchronous code that will refresh the data after
     * data is deemed invalidated, or requested with the [RefreshDataRetrievalPolicy] as appropriate.
     *
     * @param dataRepository The <code>DataRepository</code> that calls this function.
     * @param completion The handler that will be called asynchronously after the refresh call is
     * completed.
     */
    suspend fun executeRefresh(
        dataRepository: DataRepository,
        completion: suspend (GenericResult<RepositoryDataType, RefreshErrorType>) -> Unit
    )

    override suspend fun perform(
        repository: DataRepository,
        completion: (RefreshOperationResult<RepositoryDataType, RefreshErrorType?>) -> Unit
    ) {
        // Each branch hands completion one result for each Success or Failure that executeRefresh
        // delivers.
        when (dataRetrievalPolicy) {
            RefreshDataRetrievalPolicy.REFRESH_ONLY -> {
                executeRefresh(repository) { result ->
                    if (result is GenericResult.Success) {
                        completion(RefreshOperationResult.Refreshed(result.success))
                    } else if (result is GenericResult.Failure) {
                        completion(RefreshOperationResult.ErrorRefreshing(result.failure))
                    }
                }

            }
            RefreshDataRetrievalPolicy.CACHE_THEN_REFRESH -> {

                checkCache(repository.localDataStore, repository.persistenceProvider) { cacheCheck ->
                    when (cacheCheck) {
                        is CheckCacheResult.LocalCache<RepositoryDataType> -> {
                            // In-memory data is always reported as not expired, since only the
                            // persisted result carries an expiry flag.
                            completion(RefreshOperationResult.FromCache(cacheCheck.data, false))
                        }
                        is CheckCacheResult.Persistence<RepositoryDataType> -> {
                            // Expired persisted data is refreshed only under AutoUpdate. If that
                            // refresh fails, the caller gets the cached data flagged expired
                            // instead of ErrorRefreshing, so the refresh error is not passed on.
                            if (cacheCheck.expired && updateExpiredCachePolicy is UpdateExpiredCachePolicy.AutoUpdate) {
                                executeRefresh(repository) { result ->
                                    if (result is GenericResult.Success) {
                                        completion(RefreshOperationResult.Refreshed(result.success))
                                    } else if (result is GenericResult.Failure) {
                                        completion(
                                            RefreshOperationResult.FromCache(
                                                cacheCheck.data,
                                                cacheCheck.expired
                                            )
                                        )
                                    }
                                }
                            } else {
                                completion(
                                    RefreshOperationResult.FromCache(
                                        cacheCheck.data,
                                        cacheCheck.expired
                                    )
                                )
                            }
                        }
                        is CheckCacheResult.NotCached -> {
                            // With nothing cached there is no fallback, so a failed refresh is
                            // reported as ErrorRefreshing.
                            executeRefresh(repository) { result ->
                                if (result is GenericResult.Success) {
                                    completion(RefreshOperationResult.Refreshed(result.success))
                                } else if (result is GenericResult.Failure) {
                                    completion(
                                        RefreshOperationResult.ErrorRefreshing(
                                            result.failure
                                        )
                                    )
                                }
                            }
                        }
                    }
                }


            }
            // A refresh is always tried first. The cache is read only after a Failure, so a
            // Success never touches it here.
            RefreshDataRetrievalPolicy.REFRESH_THEN_CACHE -> {

                executeRefresh(repository) { result ->

                        if (result is GenericResult.Success) {
                            completion(RefreshOperationResult.Refreshed(result.success))
                        } else if (result is GenericResult.Failure) {
                            checkCache(repository.localDataStore, repository.persistenceProvider) { cacheCheck ->
                                when (cacheCheck) {
                                    is CheckCacheResult.LocalCache<RepositoryDataType> -> {
                                        completion(RefreshOperationResult.FromCache(cacheCheck.data, false))
                                    }
                                    is CheckCacheResult.Persistence<RepositoryDataType> -> {
                                        // The expiry flag is passed through so the caller can tell
                                        // that the fallback data may be out of date.
                                        completion(
                                            RefreshOperationResult.FromCache(
                                                cacheCheck.data,
                                                cacheCheck.expired
                                            )
                                        )
                                    }
                                    is CheckCacheResult.NotCached -> {
                                        // The refresh error is reported only when neither the
                                        // in-memory store nor persistence holds data.
                                        completion(
                                            RefreshOperationResult.ErrorRefreshing(
                                                result.failure
                                            )
                                        )
                                    }
                                }
                            }
                        }
                }


            }
        }
    }

    /**
     * Function that will update this <code>DataRepository</code> with the data from the completion
     * of a refresh operation.
     *
     * @param dataRepository The <code>DataRepository</code> that owns this data object.
     * @param completionResponse The result of an asynchronous refresh operation.
     * @param completion The handler that will be called asynchronously after updating dependent data.
     */
    override fun updateInvalidatedRepositoryData(
        dataRepository: DataRepository,
        completionResponse: RefreshOperationResult<RepositoryDataType, RefreshErrorType?>,
        completion: () -> Unit
    ) {
        // The cache is written before dependent data is updated, and completion runs only after
        // both steps have finished.
        if (completionResponse is RefreshOperationResult.Refreshed) {
            updateCache(dataIdentifier,
                completionResponse.data,
                refreshedStoragePolicy,
                dataRepository,
                completion = {
                    updateDependentDataAfterRefresh(dataRepository, completionResponse.data) {
                        completion()
                    }
                }
            )
        } else if (completionResponse is RefreshOperationResult.FromCache) {

            // For FromCache results the cache is not written again. Only the observable in-memory
            // value may be set.
            val mutableLiveData = dataRepository.localDataStore
                .getMutableLiveData(dataIdentifier)

            // The value is null before anything has been posted for this identifier, so null is
            // handled the same as NotLoaded.
            val mutableResult = mutableLiveData.value as RepositoryDataState<*>?
            if (mutableResult is RepositoryDataState.NotLoaded || mutableResult == null) {
                // Cached data only fills an empty slot. Existing Loaded, Stale or Error states are
                // never overwritten. postValue applies the value asynchronously on the main
                // thread, so a read right after this call may still see the old state.
                if (completionResponse.expired) {
                    mutableLiveData.postValue(RepositoryDataState.Stale(completionResponse.data))
                } else {
                    mutableLiveData.postValue(RepositoryDataState.Loaded(completionResponse.data))
                }
            } else if (mutableResult is RepositoryDataState.Loaded
                || mutableResult is RepositoryDataState.Stale) {
                // Data that is already present is kept
            } else if (mutableResult is RepositoryDataState.Error) {
                // An error state is kept as well
            }

            // Completion runs without waiting for the posted value to be applied.
            completion()
        } else if (completionResponse is RefreshOperationResult.ErrorRefreshing) {
            // On a refresh error the local cache handling is delegated, and completion is called
            // right after it returns.
            updateLocalCacheOnRefreshError(dataIdentifier, dataRepository)
            completion()
        }
    }
}
