package com.intuit.datarepository.operations.privateops

/**
 * Sealed, so a when over the three outcomes is exhaustive.
 */
sealed class CheckCacheResult<DataType> {

    /** Already cached as `MutableLiveData` on the local in-memory cache.
     */
    class LocalCache<DataType>(val data: DataType): CheckCacheResult<DataType>()

    /** Persisted in a persistence store.
     */
    class Persistence<DataType>(val data: DataType, val expired: Boolean): CheckCacheResult<DataType>()

    /** Not cached.
     */
    class NotCached<DataType>: CheckCacheResult<DataType>()
}
